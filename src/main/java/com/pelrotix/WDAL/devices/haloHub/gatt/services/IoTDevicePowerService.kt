package com.pelrotix.WDAL.devices.haloHub.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import bleservice.BundleUtils
import blecharacteristic.ComposableLambdas

/**
 * The same four characteristic instances are exposed as properties and registered under
 * SERVICE_DEVICE_POWER, in constructor parameter order.
 */
class IoTDevicePowerService(
    val internalBatteryLevelChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_INTERNAL_BATTERY_LEVEL.uuid),
    val powerSourceChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_POWER_SOURCE.uuid),
    val powerSourceVoltageChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_POWER_SOURCE_VOLTAGE.uuid),
    val powerModeChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_POWER_MODE.uuid),
) : BundleUtils(
    PelrotixUUIDs.SERVICE_DEVICE_POWER.uuid,
    arrayOf(
        internalBatteryLevelChar,
        powerSourceChar,
        powerSourceVoltageChar,
        powerModeChar
    )
)
