/*
 * Feeds live sensor readings into the view model for HALOHUB-family devices when the reading's
 * sensor ID matches the shown device; a reading that has no temperature also turns the alarm off.
 */
package app.fragments

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

class SensorDataHandler(
    private val fragment: TempHumidityFragment,
) : (BluetoothData?) -> Unit {

    override fun invoke(data: BluetoothData?) {
        if (data == null || data.sensorDeviceID != fragment.deviceIdentifier || fragment.deviceParentFamilyName != "HALOHUB") {
            return
        }

        fragment.tempHumidityViewModel.updateFromBluetoothData(data)
        if (data.temp == null) {
            fragment.tempHumidityViewModel.setAlarmEnabled(false)
        }
    }
}
