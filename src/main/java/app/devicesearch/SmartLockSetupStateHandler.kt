/*
 * Watches the BLE connection state during smart lock setup and acts only while the search step is
 * 2. A setupCompleted state advances the search to step 4, while connectionFailed or disconnected
 * hands the selected device back to onDeviceDetected.
 */
package app.devicesearch

import ble.ConnectionState
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class SmartLockSetupStateHandler(private val fragment: SmartLockSearchFragment) :

    (ConnectionState?) -> Unit {

    override fun invoke(connectionState: ConnectionState?) {

        if (fragment.searchViewModel.searchStep.value == 2) {

            when (connectionState) {

                ConnectionState.setupCompleted -> {
                    fragment.searchViewModel.updateSearchStep(4)
                }

                ConnectionState.connectionFailed, ConnectionState.disconnected -> {
                    // Throws if the selected device is null or is not a PelrotixDevice.
                    fragment.onDeviceDetected(fragment.searchViewModel.selectedDevice.value as PelrotixDevice)
                }

                else -> {}
            }
        }
    }
}
