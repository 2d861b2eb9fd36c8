/*
 * Takes the scanned code string and starts the connection path for the fragment's device family.
 * Every branch for a known family first stores the code in deviceTypeName, which registration and
 * navigation read later. Most families call connectDevice on their own view model with a model
 * number. The five HALOCTC to HALOWTR families instead connect over BLE, through either the
 * connect view model or the hub's provisioning command, chosen by deviceFamilyLabel. CONNECT skips
 * connecting and navigates straight to registration. The literal "error" shows the not-found
 * dialog.
 */
package app.devicesearch

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.hub.home.ConnectionResultHandler
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningConnectionCommand
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import connect.BluetoothDeviceTask
import kotlinx.coroutines.launch

/**
 * Handles the scanned code for the current device family; "error" shows the not-found dialog.
 */
class DeviceFamilySelectedCallback(
    val fragment: DeviceConnectAddFragment
) : Function1<String, Unit> {

    override fun invoke(message: String) {
        // This is an exact, case-sensitive match against "error".
        if (message != "error") {
            // A family name not listed below leaves deviceTypeName unchanged and does nothing.
            when (fragment.deviceFamilyName) {
                "HALOCTC", "HALOMTN", "HALOSEN", "HALOTMP", "HALOWTR" -> {
                    fragment.deviceTypeName = message
                    // Without a pending device, only the code is stored.
                    fragment.pendingDevice?.let {
                        if (fragment.deviceFamilyLabel == "CONNECT") {
                            val model = fragment.connectViewModel
                            // BluetoothDeviceTask runs as the coroutine body on the background
                            // dispatcher, given the device description.
                            model.viewModelScope.launch(
                                model.dispatchers.background(),
                                block = BluetoothDeviceTask(model, it.description)
                            )
                        } else if (fragment.deviceFamilyLabel == "HALOHUB") {
                            val model = fragment.hubViewModel
                            // Nothing is sent when connectedHub is null; ConnectionResultHandler
                            // receives the outcome.
                            model.connectedHub?.setBleConnection(
                                ProvisioningConnectionCommand.CONNECT,
                                1, it.description, ConnectionResultHandler(model)
                            )
                        }
                    }
                }

                "HALOFOB" -> {
                    fragment.deviceTypeName = message
                    // HALOFOB, GPPWM3S and GPPWM3D read selectedDevice rather than pendingDevice;
                    // a null selection skips the connect.
                    fragment.selectedDevice?.let {
                        fragment.haloVoiceViewModel.connectDevice(it.modelNumber,false)
                    }
                }

                "HALOHUB" -> {
                    fragment.deviceTypeName = message
                    fragment.pendingDevice?.let { fragment.hubViewModel.connectDevice(it.modelNumber) }
                }
                "RVHALO" -> {
                    fragment.deviceTypeName = message
                    fragment.pendingDevice?.let { fragment.haloVoiceViewModel.connectDevice(it.modelNumber) }
                }
                "WINEGRD" -> {
                    fragment.deviceTypeName = message
                    fragment.pendingDevice?.let { fragment.albevoViewModel.connectDevice(it.modelNumber) }
                }
                "FENSARIO" -> {
                    fragment.deviceTypeName = message
                    fragment.pendingDevice?.let { fragment.fensarioViewModel.connectDevice(it.modelNumber) }
                }
                "GPPWM3S" -> {
                    fragment.deviceTypeName = message
                    fragment.selectedDevice?.let { fragment.singleBankViewModel.connectDevice(it.modelNumber) }
                }
                "GPPWM3D" -> {
                    fragment.deviceTypeName = message
                    fragment.selectedDevice?.let { fragment.dualBankViewModel.connectDevice(it.modelNumber) }
                }
                "CONNECT"->{
                    fragment.deviceTypeName = message
                    // device_identifier here uses pendingDevice's model number, falling back to
                    // "N/A", unlike DeferredNavigationRunnable, which uses selectedDevice's
                    // identifier.
                    val bundle = bundleOf(
                        "qr_code_identifier" to message,
                        "device_identifier" to (fragment.pendingDevice?.modelNumber ?: "N/A"),
                        "device_family_name" to fragment.deviceFamilyName
                    )
                    fragment.pendingDevice?.let { fragment.registerViewModel.setDevice(it) }
                    fragment.dialog?.dismiss()
                    androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(R.id.registerDeviceFragment, bundle, null)
                }
            }
        } else {
            fragment.dialog?.dismiss()
            fragment.showDeviceNotFoundDialog()
        }
    }
}
