package loader

import androidx.lifecycle.ViewModel

/** View model that keeps a loader manager's loaders. */
class LoaderViewModel : ViewModel()
