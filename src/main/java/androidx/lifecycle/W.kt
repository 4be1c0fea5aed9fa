package androidx.lifecycle

/** ViewModel factory. */
interface W {
    fun a(modelClass: Class<*>): T_2
}
