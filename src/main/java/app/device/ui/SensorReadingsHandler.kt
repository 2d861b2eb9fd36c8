/*
 * Updates the device readings from a one-shot BTDevices snapshot. A connected snapshot hides the
 * alert and writes temperature, humidity, signal strength and battery. A disconnected or null
 * snapshot shows the alert with the not-connected text and dashes in every reading.
 */
package app.device.ui

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloVoice.response.BTDevices
import com.pelrotix.halo.R

class SensorReadingsHandler(private val fragment: BaseDeviceFragment) : (Any?) -> Unit {
    /**
     * The cast throws when p1 is null or not a OnceValue, so the fallback below covers only a null
     * consumed value.
     */
    override fun invoke(p1: Any?) {
        ((p1 as OnceValue<*>).consume() as BTDevices?)?.let {
            // This branch hides llAlert and clears the not-connected status text (a status DeviceStatusBinder set stays).
            if (it.connected) {
                fragment.binding.apply {
                    llAlert.visibility = View.GONE
                    if (statusText.text.toString() == fragment.getString(R.string.not_connected_device)) statusText.text = ""
                    temperatureValue.text = it.sensors.temperature.toString()
                    humidityValue.text = it.sensors.humidity.toString()
                    sensorInfo.apply {
                        // For example, rssi -60 and battery 80 display as "-60 dBm" and "80%",
                        // with the units added here and not in resources.
                        rssiValue.text = "${it.rssi} dBm"
                        batteryValue.text = "${it.battery}%"
                    }
                }
            } else {
                // Not connected
                fragment.binding.apply {
                    llAlert.visibility = View.VISIBLE
                    statusText.text = fragment.getString(R.string.not_connected_device)
                    temperatureValue.text = fragment.getString(R.string.placeholder_dash)
                    humidityValue.text = fragment.getString(R.string.placeholder_dash)
                    sensorInfo.apply {
                        rssiValue.text = fragment.getString(R.string.placeholder_dash)
                        batteryValue.text = fragment.getString(R.string.placeholder_dash)
                    }
                }
            }
        } ?: run {
            // This runs only when the consumed value is null, because both let branches end in
            // apply and return the non-null binding. The views get the same values as in the
            // disconnected branch.
            fragment.binding.apply {
                llAlert.visibility = View.VISIBLE
                statusText.text = fragment.getString(R.string.not_connected_device)
                temperatureValue.text = fragment.getString(R.string.placeholder_dash)
                humidityValue.text = fragment.getString(R.string.placeholder_dash)
                sensorInfo.apply {
                    rssiValue.text = fragment.getString(R.string.placeholder_dash)
                    batteryValue.text = fragment.getString(R.string.placeholder_dash)
                }
            }
        }
    }
}
