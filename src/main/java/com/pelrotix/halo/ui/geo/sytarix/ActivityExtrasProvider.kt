/*
 * Looks up the owning activity's default creation extras each time it is invoked; throws if the
 * fragment is detached.
 */
package com.pelrotix.halo.ui.geo.sytarix

import androidx.fragment.app.Fragment

class ActivityExtrasProvider constructor(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? =
        fragment.requireActivity().defaultViewModelCreationExtras
}
