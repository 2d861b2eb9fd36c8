package com.pelrotix.WDAL.devices.fensario.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import gatt.BundleUtils

import characteristic.ComposableLambdas

/**
 * A passed-in characteristic is both exposed as a property and registered with BundleUtils under
 * SERVICE_ODU. Defaults are never shared between instances.
 */
class FensarioODUService(
        val oduInfoChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_ODU_INFO.uuid),
        val oduLifeCycleChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_ODU_LIFECYCLE.uuid),
        val oduRequestChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_ODU_REQUEST.uuid),
        val oduStatusChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_ODU_STATUS.uuid)
): BundleUtils(
        PelrotixUUIDs.SERVICE_ODU.uuid,
        oduInfoChar,
        oduLifeCycleChar,
        oduRequestChar,
        oduStatusChar
)
