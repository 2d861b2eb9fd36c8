/*
 * Navigates from the alert log to alert details, passing the tapped alert's id in a bundle under
 * the "alert_id" key.
 */
package com.pelrotix.halo.ui.device.starlink

import device.alert.DeviceAlertNotification
import androidx.core.os.bundleOf
import com.pelrotix.halo.R

class DeviceAlertLogSelectAction(private val fragment: DeviceAlertLogFragment) : (DeviceAlertNotification) -> Unit {
    override operator fun invoke(alert: DeviceAlertNotification) {
        val args = bundleOf("alert_id" to alert.id)
        val controller = fragment.navController
        controller.navigate(R.id.action_deviceAlertLog_to_deviceAlertDetails, args)
    }
}
