/*
 * Fetches the owning activity's ViewModelStore when invoked; throws if the fragment is not
 * attached.
 */
package com.pelrotix.halo.ui.geo.sytarix

import androidx.fragment.app.Fragment

class ActivityStoreProvider constructor(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment.requireActivity().viewModelStore
}
