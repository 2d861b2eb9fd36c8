/*
 * Returns the hosting activity's default ViewModel creation extras, read on each call, so the
 * fragment must be attached by then.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityCreationExtrasProvider(private val fragment: Fragment): ()->CreationExtras {
    override fun invoke() = fragment.requireActivity().defaultViewModelCreationExtras
}
