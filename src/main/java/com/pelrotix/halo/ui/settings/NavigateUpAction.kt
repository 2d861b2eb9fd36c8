package com.pelrotix.halo.ui.settings

import navigation.NavigationHelper

/**
 * Pops one destination from the navigation controller that owns this fragment.
 */
class NavigateUpAction(val fragment: AboutRvHaloFragment) : Function0<Unit> {
    override fun invoke() {
        NavigationHelper.findNavController(fragment).navigateUp()
    }
}
