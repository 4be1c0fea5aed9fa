package fonts

import android.graphics.Typeface

/** Outcome of a font request: [code] 0 means [typeface] was loaded. */
class FontResult(@JvmField val code: Int, @JvmField val typeface: Typeface?)
