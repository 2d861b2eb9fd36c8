/*
 * Moves a granted permission result on to the fragment's Bluetooth connect permission request. A
 * refused or null result ends the chain there.
 */
package app.ixberel

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment

class BatteryResultListener(
    val batteryFragment: DualBankBatteryFragment
) : ActivityResultCallback<Boolean?> {

    override fun onActivityResult(isGranted: Boolean?) {
        if (isGranted == true) {
            batteryFragment.requestBluetoothConnectPermission()
        }
    }
}
