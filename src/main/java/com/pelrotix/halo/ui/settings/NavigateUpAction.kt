/*
 * Navigation callback that moves the given fragment's nav controller one step up.
 */
package com.pelrotix.halo.ui.settings

import androidx.navigation.fragment.NavHostFragment

class NavigateUpAction(val fragment: AboutRvHaloFragment) : Function0<Unit> {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
