package androidx.fragment.app

import androidx.lifecycle.T_2

/** The fragment manager's view model. */
class j0_2(@JvmField val stateAutomaticallySaved: Boolean) : T_2()
