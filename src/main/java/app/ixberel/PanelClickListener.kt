/*
 * Handles clicks for two screens, picked by clickType, which also fixes the fragment's type. Type
 * 0 opens the resources screen for a dual-bank panel's model number. Any other value shows a
 * dialog on the QR-code scan screen with the device-not-shown message, an OK label and two
 * navigators.
 */
package app.ixberel

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.devicepairing.ScanDialogHomeNavigator
import app.devicepairing.SearchCategoryNavigator
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment

class PanelClickListener(
    val fragment: Fragment,
    val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            // Needs a DualBankPanelFragment; any other fragment makes the cast throw.
            0 -> {
                val panelFragment = fragment as DualBankPanelFragment
                val bundle =
                    bundleOf(
                        Pair(
                            "model_number",
                            panelFragment.deviceModelNumber
                        )
                    )
                // The resources screen receives the model number under the model_number key.
                panelFragment.navController.navigate(R.id.resourcesFragment, bundle, null)
            }
            else -> {
                // Needs a ScanDeviceQrCodeFragment; the message and the button label come from its
                // string resources.
                val scanDeviceQrCodeFragment = fragment as ScanDeviceQrCodeFragment
                val message = scanDeviceQrCodeFragment.getString(R.string.device_not_shown)
                val okText = scanDeviceQrCodeFragment.getString(R.string.dialog_ok)
                // Both navigators are built around the same scan fragment and handed to the
                // dialog.
                FragmentDialogs.showDialog(
                    scanDeviceQrCodeFragment,
                    message,
                    okText,
                    ScanDialogHomeNavigator(scanDeviceQrCodeFragment),
                    SearchCategoryNavigator(scanDeviceQrCodeFragment)
                )
            }
        }
    }
}
