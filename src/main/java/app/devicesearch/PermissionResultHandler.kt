/*
 * Handles a permission request result for FindWiFiDeviceFragment. A false result pops back to the
 * home screen. True or null initialises the device manager, then starts work by family name.
 */
package app.devicesearch

import android.os.Build
import androidx.activity.result.ActivityResultCallback
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.FindWiFiDeviceFragment
import androidx.navigation.fragment.NavHostFragment

class PermissionResultHandler(private val fragment: FindWiFiDeviceFragment) :
    ActivityResultCallback<Boolean?> {
    override fun onActivityResult(data: Boolean?) {
        with(fragment) {
            when (data) {
                // Passing false for inclusive keeps the home destination itself on the back stack.
                false -> NavHostFragment.findNavController(this).popBackStack(R.id.homeFragment, false)
                else -> {
                    // On Android 12+ init the device manager only when both Bluetooth checks pass
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On Android 12 and above, init runs only when the registry reports both
                        // Bluetooth connect and scan permissions.
                        if (homeViewModel.value.permissionRegistry.hasBluetoothConnect() &&
                            homeViewModel.value.permissionRegistry.hasBluetoothScan()) {
                            PelrotixDeviceManager.init(requireActivity())
                        }
                    } else {
                        PelrotixDeviceManager.init(requireActivity())
                    }

                    // This step runs even when the check above skipped init: the CONNECT family
                    // calls connect, any other name refreshes wfrHomeViewModel.
                    when (deviceFamilyName) {
                        "CONNECT" -> connectViewModel.connect()
                        else -> {
                            wfrHomeViewModel.refresh()
                        }

                    }
                }
            }
        }
    }
}
