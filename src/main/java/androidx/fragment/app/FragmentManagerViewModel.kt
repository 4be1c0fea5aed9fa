package androidx.fragment.app

import androidx.lifecycle.ViewModel

/** The fragment manager's view model. */
class FragmentManagerViewModel(@JvmField val stateAutomaticallySaved: Boolean) : ViewModel()
