package com.pelrotix.WDAL.devices.haloHub.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import bleservice.BundleUtils
import blecharacteristic.ComposableLambdas

/**
 * Each characteristic is a public property and is also registered with BundleUtils under
 * SERVICE_CONNECTIVITY_STATUS. Callers therefore use the same instances the service registers, and
 * passing a substitute replaces it in both places.
 */
class IoTConnectivityStatusService(
    val internetSourceChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_INTERNET_SOURCE.uuid),
    val internetStatusChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_INTERNET_STATUS.uuid),
    val cloudStatusChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_CLOUD_STATUS.uuid),
    val cellularCarrierChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_CELLULAR_CARRIER.uuid),
    val cellularTowerIdChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_CELLULAR_TOWER_ID.uuid),
    val cellularSignalStrengthChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_CELLULAR_SIGNAL_STRENGTH.uuid),
    val cellularCarrierPriorityChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_CELLULAR_CARRIER_PRIORITY.uuid),
) :
    BundleUtils(
        PelrotixUUIDs.SERVICE_CONNECTIVITY_STATUS.uuid,
        arrayOf(
            internetSourceChar,
            internetStatusChar,
            cloudStatusChar,
            cellularCarrierChar,
            cellularTowerIdChar,
            cellularSignalStrengthChar,
            cellularCarrierPriorityChar
        )
    )
