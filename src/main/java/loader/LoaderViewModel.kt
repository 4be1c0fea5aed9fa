package loader

import androidx.lifecycle.T_2

/** View model that keeps a loader manager's loaders. */
class LoaderViewModel : T_2()
