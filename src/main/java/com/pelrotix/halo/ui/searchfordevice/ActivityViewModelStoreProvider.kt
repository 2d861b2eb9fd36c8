/*
 * Returns the hosting activity's ViewModelStore on each call, so ViewModels stored through it live
 * at activity scope.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(private val fragment: Fragment): ()->ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
