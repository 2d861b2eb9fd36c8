/*
 * Returns the hosting activity's default ViewModel factory, read when invoked, so the fragment
 * must be attached at that point.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(private val fragment: Fragment): ()->ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
