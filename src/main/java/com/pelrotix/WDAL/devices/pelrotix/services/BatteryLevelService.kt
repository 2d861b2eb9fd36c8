package com.pelrotix.WDAL.devices.pelrotix.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import bleservice.BundleUtils

import blecharacteristic.ComposableLambdas

/**
 * Battery service holding a single battery level characteristic.
 */
class BatteryLevelService(
    batteryLevelChar: ComposableLambdas = ComposableLambdas(
        PelrotixUUIDs.CHARACTERISTIC_BATTERY_LEVEL.uuid
    )
)
    :
    BundleUtils(
        PelrotixUUIDs.SERVICE_BATTERY.uuid,
        arrayOf<ComposableLambdas>(batteryLevelChar)
    ) {

    /**
     * Same object passed to BundleUtils, exposed by name for callers.
     */
    val batteryLevelChar = batteryLevelChar


}
