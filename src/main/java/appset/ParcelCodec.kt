package appset

/** Parcel helpers of the App Set ID API; `marker` is the class loader parcels are read with. */
object ParcelCodec {
    @JvmField
    val marker: ClassLoader? = ParcelCodec::class.java.classLoader
}
