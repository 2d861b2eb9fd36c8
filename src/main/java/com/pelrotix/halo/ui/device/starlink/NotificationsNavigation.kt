/*
 * Zero-argument callback that opens the notifications graph, passing the fragment's device
 * identifier and the alert-log action id as bundle arguments, with no navigation options.
 */
package com.pelrotix.halo.ui.device.starlink

import androidx.core.os.bundleOf
import com.pelrotix.halo.R

class NotificationsNavigation(private val fragment: StarlinkFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController.navigate(
            R.id.notificationsGraph,
            bundleOf(
                "device_identifier" to fragment.deviceIdentifier,
                "NAVIGATION_ACTION" to R.id.action_notificationFlowFragment_to_deviceAlertLog
            ),
            null
        )
    }
}
