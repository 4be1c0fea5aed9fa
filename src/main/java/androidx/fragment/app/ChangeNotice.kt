package androidx.fragment.app

/** Deferred change notice: kind 6 calls [callback] with (old, new). */
class ChangeNotice(private val old: Any?, private val new: Any?, private val callback: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any other kind does nothing. For kind 6 the callback must be a two-argument function, or
        // the cast fails.
        if (kind == 6) (callback as (Any?, Any?) -> Unit)(old, new)
    }
}
