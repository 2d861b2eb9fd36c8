/*
 * Takes a raw list of config replies, turns the alarm off, and hands only the BluetoothConfig
 * entries to the view model; a null list causes only the alarm change.
 */
package app.fragments

import com.pelrotix.halo.ui.temphumidity.TempHumidityAlertSettingsFragment
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig

class AlertSettingsListHandler(
    private val fragment: TempHumidityAlertSettingsFragment,
) : (List<*>?) -> Unit {

    override fun invoke(list: List<*>?) {
        fragment.tempHumidityViewModel.setAlarmEnabled(false)
        list?.let { fragment.tempHumidityViewModel.applyConfig(it.filterIsInstance<BluetoothConfig>()) }
    }
}
