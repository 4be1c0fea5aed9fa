package view

import androidx.core.widget.NestedScrollView

/** The platform scroll feedback (haptics) for a view, API 35+. */
class ScrollFeedbackProvider(view: NestedScrollView) {
    /**
     * createProvider exists only from API 35, so construct this class only there.
     */
    @JvmField val provider: android.view.ScrollFeedbackProvider = android.view.ScrollFeedbackProvider.createProvider(view)
}
