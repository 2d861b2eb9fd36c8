/*
 * Reacts to a permission-request result and to toolbar menu clicks for the fragment it wraps.
 * After a result it refreshes the device location, starts the device manager when the needed
 * Bluetooth permissions are held, and asks the dual-bank view model to connect by serial. The menu
 * handler returns the user to the home screen.
 */
package app.ixberel

import android.os.Build
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import com.pelrotix.halo.ui.albevo.AlbevoScanSetupFragment

class BatteryFragmentHandler(
    val fragment: Fragment
) : ActivityResultCallback<Boolean?>, Toolbar.OnMenuItemClickListener {

    /**
     * Needs fragment to be a DualBankBatteryFragment, or the cast throws. Location is fetched even
     * when the grant is refused or null.
     */
    override fun onActivityResult(isGranted: Boolean?) {
        val batteryFragment = fragment as DualBankBatteryFragment
        batteryFragment.homeViewModel.fetchDeviceLocation()
        if (isGranted == true) {
            // From Android 12 the manager starts only when both scan and connect permissions are
            // held. Older releases start it on the grant alone. The connect request runs in both
            // cases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (batteryFragment.homeViewModel.permissionRegistry.hasScanPermission() && batteryFragment.homeViewModel.permissionRegistry.hasConnectPermission()) {
                    PelrotixDeviceManager.init(batteryFragment.requireActivity())
                }
            } else {
                PelrotixDeviceManager.init(batteryFragment.requireActivity())
            }
            val viewModel = batteryFragment.dualBankViewModel
            viewModel.connectBySerial(batteryFragment.deviceIdentifier)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val setupFragment = fragment as AlbevoScanSetupFragment
        if (item.itemId == R.id.returnToDashboard) {
            // Pops back to the home destination and keeps it on the stack. This item returns
            // false, so it is reported as not consumed, while every other item returns true.
            setupFragment.navController.popBackStack(R.id.homeFragment, false)
            return false
        }
        return true
    }
}
