/*
 * Passes Bluetooth sensor readings to the motion view model when they come from this fragment's
 * HALOHUB device, and turns motion off when a reading carries no motion value.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

class BluetoothDataObserver(val fragment: MotionDetectionFragment) : (BluetoothData) -> Unit {

    override fun invoke(value: BluetoothData) {
        if (value.sensorDeviceID == fragment.deviceIdentifier && fragment.deviceParentFamilyName == "HALOHUB") {
            fragment.motionDetectionViewModel.applyBluetoothData(value)

            if (value.motionDetected == null) {
                fragment.motionDetectionViewModel.setMotionEnabled(false)
            }
        }
    }
}
