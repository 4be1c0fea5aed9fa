package app.runner

/** What Dart gets for an initialized app: its name and options. */
class CoreInitResponse(@JvmField val name: String, @JvmField val options: CoreOptionsMessage)
