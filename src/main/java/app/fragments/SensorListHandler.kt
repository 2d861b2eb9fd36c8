package app.fragments

import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig

/**
 * Sensor-list response: clears the flag, then applies the list when present.
 *
 * @param fragment TempHumidityFragment (host)
 */
internal class SensorListHandler(private val fragment: TempHumidityFragment) : (List<*>?) -> Unit {
    override fun invoke(sensorList: List<*>?) {
        // The flag is cleared even when the list is null, so an empty response still ends that
        // state.
        fragment.tempHumidityViewModel.setAlarmEnabled(false)
        if (sensorList != null) {
            fragment.tempHumidityViewModel.applyConfig(sensorList.filterIsInstance<BluetoothConfig>())
        }
    }
}
