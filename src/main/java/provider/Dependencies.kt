package provider

import client.Client
import config.Config

/** What a repository is built from. */
class Dependencies(@JvmField val config: Config?, @JvmField val client: Client?)
