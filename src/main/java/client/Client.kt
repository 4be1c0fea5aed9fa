package client

/** The client a repository talks through. */
class Client
