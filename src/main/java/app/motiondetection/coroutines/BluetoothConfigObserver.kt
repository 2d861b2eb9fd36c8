/*
 * Applies a Bluetooth config list to the motion view model for HALOHUB devices, but only when the
 * list's first entry belongs to this fragment's device.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

class BluetoothConfigObserver(val fragment: MotionDetectionFragment) : (List<*>?) -> Unit {

    override fun invoke(value: List<*>?) {
        if (fragment.deviceParentFamilyName == "HALOHUB") {
            // A null list yields null here, so the MAC check below fails and nothing is applied.
            val bluetoothConfig = value?.run { this.first() as BluetoothConfig? }

            if (bluetoothConfig?.macAddress == fragment.deviceIdentifier) {
                fragment.motionDetectionViewModel.setMotionEnabled(false)
                fragment.motionDetectionViewModel.applyConfigs(value)
            }
        }
    }
}
