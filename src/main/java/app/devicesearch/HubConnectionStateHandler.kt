/*
 * Reacts to a one-shot hub connection state in one of two modes, picked by the fragment's
 * settingsOpened flag. With settings open, completed setup refreshes the dashboard and starts a
 * provisioning BLE scan on the connected hub, and a failure shows a registration error. Otherwise
 * completed setup shows a success dialog and runs the registration navigation two seconds later,
 * and a failure shows the trouble dialog.
 */
package app.devicesearch

import app.hub.home.ScanResultHandler
import logging.Logger2
import ble.ConnectionState
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningScanCommand
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.notifications.OnceValue
import app.util2.FragmentDialogs

internal class HubConnectionStateHandler(
    private val fragment: DeviceConnectAddFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val onceValue = value as OnceValue<*>
        // A null from consume() ends the call with no UI change.
        val state = onceValue.consume() as ConnectionState? ?: return
        when (state) {
            ConnectionState.setupCompleted -> {
                if (fragment.settingsOpened) {
                    fragment.dashboardViewModel.refreshDashboard()
                    val viewModel = fragment.getHubViewModel()
                    val deviceFamilyName = fragment.deviceFamilyName
                    Logger2.log(deviceFamilyName)
                    // Pending devices are cleared before the scan starts, which passes 10 and a
                    // result handler tied to the view model and family name. When no hub is
                    // connected, the list is still cleared but no scan starts.
                    viewModel.pendingDevices.clear()
                    val hub = viewModel.connectedHub
                    if (hub != null) {
                        hub.setBleScan(
                            ProvisioningScanCommand.START,
                            10,
                            ScanResultHandler(viewModel, deviceFamilyName)
                        )
                    }
                    // Returning here skips the success dialog and the delayed navigation.
                    return
                }

                // The old dialog is dismissed first. ManufacturerDialogSetter then receives the
                // new success dialog's instance.
                fragment.dialog?.dismiss()
                val onSet = ManufacturerDialogSetter(fragment)
                FragmentDialogs.showCustomLayoutDialog(
                    fragment,
                    R.layout.dialog_connection_success,
                    true,
                    onSet
                )
                fragment.handler
                    .postDelayed(NavigateToRegisterRunnable(fragment), 2000L)
            }
            ConnectionState.disconnected,
            ConnectionState.connectionFailed,
            ConnectionState.connectionAttemptTimedOut -> {
                // Both failure modes dismiss the current dialog before showing their own.
                fragment.dialog?.dismiss()
                if (fragment.settingsOpened) {
                    fragment.showRegistrationErrorDialog("Not Connected to Hub Device")
                } else {
                    fragment.showHavingTroubleDialog()
                }
            }
            else -> {}
        }
    }
}
