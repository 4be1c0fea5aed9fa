/*
 * Declares a factory interface that takes a model class and returns a ViewModel.
 */
package androidx.lifecycle

/** ViewModel factory. */
interface ViewModelFactory {
    fun a(modelClass: Class<*>): ViewModel
}
