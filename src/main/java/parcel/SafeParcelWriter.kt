package parcel

import android.os.Parcel

/** Writes the header of a safe-parcel object: id word, then the body length. */
object SafeParcelWriter {
    /** Writes the header with a length still to fill in; returns where the body starts. */
    @JvmStatic
    fun beginHeader(id: Int, p: Parcel): Int {
        // The high 16 bits are all ones and the id sits in the low 16; a length word of 0 follows.
        p.writeInt(-0x10000 or id)
        p.writeInt(0)
        return p.dataPosition()
    }

    /** Fills in the length of the body begun at [start]. */
    @JvmStatic
    fun finishHeader(start: Int, p: Parcel) {
        val end = p.dataPosition()
        // The length word sits just before the body start. Example: a body from 8 to 28 writes 20
        // at 4.
        p.setDataPosition(start - 4)
        p.writeInt(end - start)
        // Restores the end position, so later writes append after the body.
        p.setDataPosition(end)
    }
}
