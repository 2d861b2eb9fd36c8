/*
 * Observer that switches the hub screen between its connected and not-connected layouts as
 * connection states arrive. Both handled branches stop and hide the loading shimmer and show the
 * details scroll. They differ in which of the alert, update and connection rows appear. Every
 * other state, and null, leaves the views as they are.
 */
package app.ui.actions4

import android.view.View
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

class ConnectionStateAction constructor(
        private val fragment: HubDeviceFragment
) : Function1<ConnectionState?, Unit> {

    override fun invoke(connectionState: ConnectionState?) {
        when (connectionState) {
            ConnectionState.setupCompleted -> {
                with(fragment.binding.shimmerHub.shimmerLayout) {
                    stopShimmer()
                    visibility = View.GONE
                }
                with(fragment.binding.detailsScroll) { visibility = View.VISIBLE }
                // Set here and cleared in the disconnected branch, so the flag tracks whether
                // setup last completed.
                fragment.launchHandled = true
                with(fragment.binding.update) {
                    visibility = View.VISIBLE
                }
                with(fragment.binding.alert) {
                    visibility = View.GONE
                }
                with(fragment.binding.manufacturerInfo) {
                    ivFirmware.visibility = View.VISIBLE
                }
                // The hub's Wi-Fi, cellular and cloud rows, whose taps open their screens.
                fragment.binding.dataConnection.container.visibility = View.VISIBLE
                with(fragment.binding.cloudConnection) {
                    layoutContainer.visibility = View.VISIBLE
                    cloudServicesSection.rootLayout.visibility = View.VISIBLE
                }

            }
            // Two states share this branch. The alert with the not-connected message replaces the
            // update row, but the connection rows shown after setup are not hidden again.
            ConnectionState.disconnected, ConnectionState.connectionFailed -> {


                fragment.launchHandled = false
                with(fragment.binding.shimmerHub.shimmerLayout) {
                    stopShimmer()
                    visibility = View.GONE
                }
                with(fragment.binding.detailsScroll) { visibility = View.VISIBLE }
                with(fragment.binding) {
                    alert.visibility = View.VISIBLE
                    update.visibility = View.GONE
                    errorStatus.text = fragment.getString(R.string.not_connected_device)
                }

            }
            else -> {
            }
        }
    }
}
