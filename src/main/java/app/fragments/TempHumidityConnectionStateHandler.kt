/*
 * Reacts to one-shot connection-state events for the temperature-humidity screen. The state with
 * ordinal 5 marks the device connected, clears any pending refresh and loads the treasury view
 * model. Ordinal 9 flags a pending refresh and queries the hub for the ten threshold, event-action
 * and alarm settings. Every other state is ignored.
 */
package app.fragments

import ble.ConnectionState
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import app.notifications.OnceValue

class TempHumidityConnectionStateHandler(
    private val fragment: TempHumidityFragment,
) : (OnceValue<ConnectionState?>?) -> Unit {

    override fun invoke(value: OnceValue<ConnectionState?>?) {
        // A null wrapper or a null consumed value ends the call before any fragment state changes.
        val connectionState = value?.consume() ?: return
        // Dispatches on the state's position within its enum
        when (connectionState.ordinal) {
            5 -> {
                fragment.pendingRefresh = false
                fragment.deviceConnected = true
                fragment.treasuryViewModel.load()
            }

            9 -> {
                fragment.pendingRefresh = true
                // This query passes false as its last argument, whereas the save-result handler
                // passes true after a successful write.
                fragment.hubHomeViewModel.queryHubConfig(
                    fragment.deviceIdentifier,
                    listOf(
                        ConfigId.TemperatureThresholdHigh,
                        ConfigId.TemperatureThresholdLow,
                        ConfigId.TemperatureThresholdNormalUpper,
                        ConfigId.TemperatureThresholdNormalLower,
                        ConfigId.UpperHumidityThreshold,
                        ConfigId.LowerHumidityThreshold,
                        ConfigId.HumidityThresholdNormalUpper,
                        ConfigId.HumidityThresholdNormalLower,
                        ConfigId.DorteToEventAction,
                        ConfigId.Alarm
                    ),
                    false
                )
            }

            else -> {
                return
            }
        }
    }
}
