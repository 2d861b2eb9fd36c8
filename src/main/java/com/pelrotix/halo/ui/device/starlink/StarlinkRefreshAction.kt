package com.pelrotix.halo.ui.device.starlink

/**
 * Calls the same navController.o() as the alert log's back action.
 */
class StarlinkRefreshAction(private val fragment: StarlinkFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.navController.o()
    }
}
