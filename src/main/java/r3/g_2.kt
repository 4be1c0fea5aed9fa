package r3

/** Uploader; [i] is the client-metrics store. */
class g_2(@JvmField val i: s3.i_2)
