/*
 * Supplies the host activity's view-model store, so view models kept there outlive the fragment.
 */
package com.pelrotix.halo.ui.people

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider( private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
