package firestore

/** Options of a named-query read: source ("serverAndCache", "server", "cache") and timestamp behaviour. */
class NamedQueryArgs(@JvmField val source: String?, @JvmField val serverTimestampBehavior: String?)
