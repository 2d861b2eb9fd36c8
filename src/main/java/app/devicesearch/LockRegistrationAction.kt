/*
 * Starts Smart Lock registration: builds a "LOCK" DeviceComplete keyed by the fragment's
 * lastStatus, gives it to the register view model, then either navigates to the register screen or
 * registers directly.
 */
package app.devicesearch

import app.device.DeviceComplete
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.register.RegisterDeviceViewModel
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.compose.runtime.State

internal class LockRegistrationAction(
    private val fragment: SmartLockSearchFragment,
    private val connected: State<Boolean>,
    private val qrCodeIdentifier: String?
) : Function0<Unit> {
    override fun invoke() {
        val deviceToRegister = DeviceComplete(
            "1",
            fragment.lastStatus,
            "LOCK",
            "",
            false,
            false,
            false,
            false,
            null,
            DeviceComplete.Type(34, "", "", ""),
            null,
            null,
            null,
            null,
            false
        )
        val viewModel = fragment.registerDeviceViewModel
        // setDevice runs before the branch, so the view model holds this device whichever path
        // follows.
        viewModel.setDevice(deviceToRegister)
        // connected is read when the action runs, not when it was created.
        if (connected.value) {
            NavHostFragment.findNavController(fragment).navigate(
                R.id.registerDeviceFragment,
                bundleOf(*arrayOf(
                    Pair("qr_code_identifier", qrCodeIdentifier),
                    Pair("device_identifier", fragment.lastStatus),
                    Pair("device_family_name", fragment.deviceFamilyName)
                )),
                null
            )
        } else {
            // A null QR identifier becomes an empty string here, while the navigation branch
            // passes it as given, possibly null.
            viewModel.registerDevice(
                fragment.lastStatus,
                qrCodeIdentifier.orEmpty()
            )
        }
    }
}
