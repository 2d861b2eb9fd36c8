/*
 * Handles Bluetooth data for the sensor. It passes the data, even when null, to the view model.
 * When a motion reading is present, it asks the CONNECT view model to re-read the alarm, sound,
 * PIR sensitivity and status LED registers.
 */
package app.motiondetection.coroutines

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import device2.DeviceRegister

internal class MotionDataReceived(private val fragment: MotionDetectionFragment) : (BluetoothData?) -> Unit {
    override fun invoke(data: BluetoothData?) {

        with(fragment) {

            motionDetectionViewModel.applyBluetoothData(data)
            if (data?.motionDetected != null) {
                connectHomeViewModel.readSensorConfig(
                    deviceIdentifier,
                    listOf(
                        DeviceRegister.Alarm,
                        DeviceRegister.DorteToEventAction,
                        DeviceRegister.PirSensitivity,
                        DeviceRegister.StatusLED
                    )
                )
            } else {
                // Null data, or data whose motionDetected is null, skips the read and calls this
                // instead.
                motionDetectionViewModel.setMotionEnabled(false)
            }


        }

    }
}
