/*
 * Activity-result callback: only a Boolean true result makes the owning DualBankControllerFragment
 * request the Bluetooth connect permission, and false or null does nothing.
 */
package app.tasks

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

class DualBankCallback(val owner: Any) : ActivityResultCallback<Any?> {
    override fun onActivityResult(o: Any?) {
        val fragment = owner as DualBankControllerFragment
        val granted = o as Boolean?
        if (granted == true) {
            fragment.requestBluetoothConnectPermission()
        }
    }
}
