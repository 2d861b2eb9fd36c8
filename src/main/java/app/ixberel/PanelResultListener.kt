/*
 * Moves on to the Bluetooth connect permission request once the previous request is granted. False
 * or null stops there.
 */
package app.ixberel

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

class PanelResultListener(
    val panelFragment: DualBankPanelFragment
) : ActivityResultCallback<Boolean?> {

    override fun onActivityResult(isGranted: Boolean?) {
        if (isGranted == true) {
            panelFragment.requestBluetoothConnectPermission()
        }
    }
}
