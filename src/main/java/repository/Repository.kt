package repository

import client.Client
import config.Config

/** A repository over a client with its configuration. */
class Repository(@JvmField val config: Config, @JvmField val client: Client)
