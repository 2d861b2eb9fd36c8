package app.ui.actions2

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

/**
 * Result of the single-bank panel's Bluetooth scan permission request: once granted, the chain
 * moves on to the Bluetooth connect request.
 */
class SingleBankPanelResultCallback(private val fragment: SingleBankPanelFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            fragment.requestBluetoothPermission()
        }
    }
}
