package com.pelrotix.halo.ui.device.starlink

/**
 * Pops the back stack, as the alert log's back action does.
 */
class StarlinkRefreshAction(private val fragment: StarlinkFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.navController.popBackStack()
    }
}
