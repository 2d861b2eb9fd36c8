/*
 * Wraps one fixed fragment as a no-argument function that returns that same instance on every
 * call.
 */
package com.pelrotix.halo.ui.searchfordevice

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment): ()->Fragment {
    override fun invoke() = fragment
}
