/*
 * Handles a permission result for DualBankControllerFragment and labels tabs when used as a tab
 * strategy. Owner must be the fragment in the first role and a list of names in the second.
 */
package app.ui.bindings

import android.os.Build
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

class DualBankControllerListener(val owner: Any?) : ActivityResultCallback<Any?>,
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onActivityResult(eventData: Any?) {
        val dualbankcontroller = owner as DualBankControllerFragment
        val result = eventData as Boolean?
        dualbankcontroller.permissionViewModel.refreshPermissions()
        if (result == true) {
            // From Android 12 on, the manager is initialised only when both scan and connect
            // permissions are held. Below that, a grant alone is enough.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (dualbankcontroller.permissionViewModel.permissions.hasScanPermission() &&
                    dualbankcontroller.permissionViewModel.permissions.hasConnectPermission()
                ) {
                    PelrotixDeviceManager.init(dualbankcontroller.requireActivity())
                }
            } else {
                PelrotixDeviceManager.init(dualbankcontroller.requireActivity())
            }
            // The connect by serial runs on every grant, even when the manager was not
            // initialised.
            dualbankcontroller.dualBankViewModel.connectBySerial(dualbankcontroller.deviceIdentifier)
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabNames = owner as List<*>
        // Position indexes the list directly, so a position past its end throws.
        tab.text = tabNames[position] as CharSequence?
    }
}
