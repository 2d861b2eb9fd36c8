/*
 * Zero-argument callback that moves the Starlink fragment's navigation to the memberships
 * destination, passing no arguments or options.
 */
package com.pelrotix.halo.ui.device.starlink

import com.pelrotix.halo.R

class MembershipsNavigation(private val fragment: StarlinkFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController.navigate(
            R.id.action_starlinkFragment_to_membershipsFragment,
            null,
            null
        )
    }
}
