package com.pelrotix.WDAL.devices.albevo.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.BundleUtils
import characteristic.ComposableLambdas

/**
 * The service has exactly one characteristic, the configuration characteristic, defaulted or
 * supplied.
 */
class AlbeVoConfigurationService(
    val configChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_CONFIGURATION.uuid)
): BundleUtils(
    PelrotixUUIDs.SERVICE_CONFIGURATION.uuid,
    arrayOf(
        configChar
    )
)
