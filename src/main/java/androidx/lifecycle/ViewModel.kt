package androidx.lifecycle

/** Base of the view models that a ViewModel factory creates. */
abstract class ViewModel
