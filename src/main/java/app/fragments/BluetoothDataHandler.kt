/*
 * Receives a Bluetooth reading snapshot and forwards it to the temp-humidity view model. It then
 * picks a follow-up by whether the snapshot carries a temperature: either a config read of the
 * threshold and alarm registers through the connect view model, or switching the alarm off.
 */
package app.fragments

import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import device2.DeviceRegister

/**
 * Bluetooth snapshot.
 *
 * @param fragment TempHumidityFragment (host)
 */
internal class BluetoothDataHandler(private val fragment: TempHumidityFragment) : (BluetoothData?) -> Unit {
    override fun invoke(data: BluetoothData?) {
        // Runs on every call, including null data, so the view model sees each snapshot before the
        // branch below.
        fragment.tempHumidityViewModel.updateFromBluetoothData(data)

        if (data?.temp != null) {
            val registers = listOf(
                DeviceRegister.TemperatureThresholdHigh,
                DeviceRegister.TemperatureThresholdLow,
                DeviceRegister.TemperatureThresholdNormalUpper,
                DeviceRegister.TemperatureThresholdNormalLower,
                DeviceRegister.UpperHumidityThreshold,
                DeviceRegister.LowerHumidityThreshold,
                DeviceRegister.HumidityThresholdNormalUpper,
                DeviceRegister.HumidityThresholdNormalLower,
                DeviceRegister.DorteToEventAction,
                DeviceRegister.Alarm
            )
            fragment.connectHomeViewModel.readSensorConfig(
                fragment.sensorIdentifier,
                registers
            )
        } else {
            fragment.tempHumidityViewModel.setAlarmEnabled(false)
        }
    }
}
