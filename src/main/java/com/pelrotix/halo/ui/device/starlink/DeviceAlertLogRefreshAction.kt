/*
 * Pops the alert-log fragment's navigation back stack when invoked.
 */
package com.pelrotix.halo.ui.device.starlink

class DeviceAlertLogRefreshAction(private val fragment: DeviceAlertLogFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.navController.popBackStack()
    }
}
