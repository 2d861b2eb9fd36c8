/*
 * One object serves two fragments. As an activity-result callback it expects a HubDeviceFragment
 * and a Boolean, and as a toolbar menu listener it expects a WFRHomeFragment. A true result starts
 * the device manager when permissions allow and reloads the hub device. Menu clicks refresh data,
 * open dialogs or navigate.
 */
package app.map.adapters

import android.os.Build
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class MenuAndResultHandler(private val owner: Any) : ActivityResultCallback<Any?>, Toolbar.OnMenuItemClickListener {
    @Override
    override fun onActivityResult(obj: Any?) {
        val hubDeviceFragment = owner as HubDeviceFragment
        val isConnected = obj as Boolean?
        if (isConnected == true) {
            // From API S on, the manager starts only when both Bluetooth scan and connect are
            // granted in the registry, while older versions start it unconditionally. The device
            // reload runs in either case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (hubDeviceFragment.homeViewModel.permissionRegistry.hasBluetoothScan && hubDeviceFragment.homeViewModel.permissionRegistry.hasBluetoothConnect) {
                    PelrotixDeviceManager.init(hubDeviceFragment.requireActivity())
                }
            } else {
                PelrotixDeviceManager.init(hubDeviceFragment.requireActivity())
            }

            hubDeviceFragment.hubHomeViewModel.loadDevice(hubDeviceFragment.deviceIdentifier)
        }
    }

    @Override
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val wfrHomeFragment = owner as WFRHomeFragment
        // Stays true for every listed id and becomes false only for unknown ones, which tells the
        // toolbar whether the click was consumed.
        var z = true
        when (menuItem.itemId) {
            // Hides both status layouts, reloads the device and registration, then shows loading.
            // When shouldRefresh is false the click is still reported handled.
            R.id.refresh_data -> if (wfrHomeFragment.shouldRefresh) {
                wfrHomeFragment.binding.deviceNotConnectedLayout.visibility = View.GONE
                wfrHomeFragment.binding.lowDataLayout.visibility = View.GONE
                wfrHomeFragment.homeModel.loadDevice(wfrHomeFragment.deviceIdentifier)
                wfrHomeFragment.homeModel.loadRegistration(wfrHomeFragment.registrationId)
                wfrHomeFragment.showLoadingState()
            }
            // Handled, but nothing to do here.
            R.id.device_name, R.id.location, R.id.scenes, R.id.group_with_other -> {}
            R.id.reboot_device -> wfrHomeFragment.showRebootDialog()
            R.id.resoures_help -> wfrHomeFragment.deviceHelper.navigate(R.id.action_wfrHomeFragment_to_resourcesFragment, bundleOf("model_number" to wfrHomeFragment.modelNumber), null)
            R.id.remove_device -> wfrHomeFragment.showRemovalDialog()
            else -> z = false
        }
        return z
    }
}
