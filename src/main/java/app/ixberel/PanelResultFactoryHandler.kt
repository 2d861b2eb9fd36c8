/*
 * Serves either as a permission-result callback or as an OkHttp event-listener factory, and target
 * decides which role works. As a callback it needs a DualBankPanelFragment. It then refreshes the
 * location, starts the device manager if permitted and connects by serial. As a factory, target
 * must be an EventListener.
 */
package app.ixberel

import android.os.Build
import androidx.activity.result.ActivityResultCallback
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import okhttp3.Call
import okhttp3.EventListener

class PanelResultFactoryHandler(
    val target: Any
) : ActivityResultCallback<Boolean?>, EventListener.Factory {

    override fun onActivityResult(isGranted: Boolean?) {
        val panelFragment = target as DualBankPanelFragment
        panelFragment.homeViewModel.fetchDeviceLocation()
        if (isGranted == true) {
            // From Android 12 both scan and connect permissions are checked before the manager
            // starts. Older releases start it on any grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (panelFragment.homeViewModel.permissionRegistry.hasScanPermission() && panelFragment.homeViewModel.permissionRegistry.hasConnectPermission()) {
                    PelrotixDeviceManager.init(panelFragment.requireActivity())
                }
            } else {
                PelrotixDeviceManager.init(panelFragment.requireActivity())
            }
            val viewModel = panelFragment.dualBankViewModel
            // Connects whenever the grant is true, whether or not the manager was started above.
            viewModel.connectBySerial(panelFragment.deviceIdentifier)
        }
    }

    // Factory that always hands out the wrapped listener
    override fun create(call: Call): EventListener {
        return target as EventListener
    }
}
