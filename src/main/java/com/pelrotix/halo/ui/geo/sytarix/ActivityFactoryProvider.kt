/*
 * Fetches the owning activity's default ViewModelProvider factory when invoked; throws if the
 * fragment is detached.
 */
package com.pelrotix.halo.ui.geo.sytarix

import androidx.fragment.app.Fragment

class ActivityFactoryProvider constructor(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment.requireActivity().defaultViewModelProviderFactory
}
