/*
 * A callable that returns the host activity's default view-model factory, read fresh on every
 * invocation.
 */
package com.pelrotix.halo.ui.geo.sytarix

import androidx.fragment.app.Fragment

class ActivityFactoryLookup constructor(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment.requireActivity().defaultViewModelProviderFactory
}
