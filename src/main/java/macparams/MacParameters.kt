package macparams

/** AES-CMAC parameters. */
class MacParameters(@JvmField val keySizeBytes: Int, @JvmField val tagSizeBytes: Int, @JvmField val variant: MacVariant)
