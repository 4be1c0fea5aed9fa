package observers

/** Observer of a source that may also end with one value. */
interface ResultObserver : CompletionObserver {
    /**
     * value may be null; this is a third way to end, besides onComplete and onError.
     */
    fun onSuccess(value: Any?)
}
