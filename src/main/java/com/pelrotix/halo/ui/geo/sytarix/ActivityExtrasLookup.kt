/*
 * A callable that returns the host activity's default view-model creation extras, read again on
 * every call.
 */
package com.pelrotix.halo.ui.geo.sytarix

import androidx.fragment.app.Fragment

class ActivityExtrasLookup constructor(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? =
        fragment.requireActivity().defaultViewModelCreationExtras
}
