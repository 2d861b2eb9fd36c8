/*
 * A callable that returns the host activity's ViewModelStore, resolved again on each call.
 */
package com.pelrotix.halo.ui.geo.sytarix

import androidx.fragment.app.Fragment

class ActivityStoreLookup constructor(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment.requireActivity().viewModelStore
}
