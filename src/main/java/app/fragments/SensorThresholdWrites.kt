package app.fragments

import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import device2.DeviceRegister

/** Writes the four temperature alarm limits to a sensor behind the ConnecT. */
fun ConnectHomeViewModel.setTemperatureThresholds(
    macAddress: String, high: Int, normalUpper: Int, normalLower: Int, low: Int
) = writeSensorConfig(
    macAddress,
    listOf(normalUpper, normalLower, high, low),
    listOf(
        DeviceRegister.TemperatureThresholdNormalUpper,
        DeviceRegister.TemperatureThresholdNormalLower,
        DeviceRegister.TemperatureThresholdHigh,
        DeviceRegister.TemperatureThresholdLow
    )
)

/** Writes the four humidity alarm limits to a sensor behind the ConnecT. */
fun ConnectHomeViewModel.setHumidityThresholds(
    macAddress: String, upper: Int, normalUpper: Int, normalLower: Int, lower: Int
) = writeSensorConfig(
    macAddress,
    listOf(upper, lower, normalUpper, normalLower),
    listOf(
        DeviceRegister.UpperHumidityThreshold,
        DeviceRegister.LowerHumidityThreshold,
        DeviceRegister.HumidityThresholdNormalUpper,
        DeviceRegister.HumidityThresholdNormalLower
    )
)
