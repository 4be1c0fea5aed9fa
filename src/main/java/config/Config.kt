package config

/** Repository configuration. */
class Config
