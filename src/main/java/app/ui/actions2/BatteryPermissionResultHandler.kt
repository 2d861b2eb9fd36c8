/*
 * Handles the result of a single permission request for the battery screen: it always asks the
 * home view model to fetch the device location, then starts the device manager and connects to the
 * fragment's device only if the permission was granted.
 */
package app.ui.actions2

import com.pelrotix.halo.domain.app.permissions
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment

class BatteryPermissionResultHandler(
    val fragment: SingleBankBatteryFragment
) : ActivityResultCallback<Boolean?> {

    override fun onActivityResult(result: Boolean?) {
        val granted = result
        fragment.homeViewModel.fetchDeviceLocation()
        // A null result counts as denied, the same as false.
        if (granted == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 on, the device manager is only started once both checks pass.
                if (fragment.homeViewModel.permissions.hasScanPermission() &&
                    fragment.homeViewModel.permissions.hasConnectPermission()
                ) {
                    PelrotixDeviceManager.init(fragment.requireActivity())
                }
            } else {
                // Below API 31, init runs without the scan or connect checks.
                PelrotixDeviceManager.init(fragment.requireActivity())
            }
            // The connect request is sent for any granted result, even on API 31+ when init was
            // skipped because a check failed.
            fragment.singleBankHomeViewModel.connectDevice(fragment.deviceIdentifier)
        }
    }
}
