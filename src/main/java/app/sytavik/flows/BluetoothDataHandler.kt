/*
 * Reacts to Bluetooth data from the device: the view model always receives the data, even when it
 * is null, and then the handler either requests the alarm, sound and status LED registers or
 * clears the alarm-enabled flag.
 */
package app.sytavik.flows

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import device2.DeviceRegister

class BluetoothDataHandler(private val fragment: SytaVikFragment) : (BluetoothData?) -> Unit {
    override fun invoke(data: BluetoothData?) {
        fragment.waterLeakViewModel.applyBluetoothData(data)
        // A null payload and a payload with no water-detected state both take the else branch.
        if (data?.waterDetectedState != null) {
            fragment.connectHomeViewModel.readSensorConfig(
                fragment.deviceIdentifier,
                listOf(
                    DeviceRegister.Alarm,
                    DeviceRegister.DorteToEventAction,
                    DeviceRegister.StatusLED,
                ),
            )
        } else {
            fragment.waterLeakViewModel.setAlarmEnabled(false)
        }
    }
}
