package com.pelrotix.WDAL.devices.fensario.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import gatt.BundleUtils

import characteristic.ComposableLambdas

/**
 * Each default builds a fresh characteristic per instance. The property and the argument passed to
 * BundleUtils under SERVICE_IDU are the same object.
 */
class FensarioIDUService(
        val iduInfoChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_IDU_INFO.uuid),
        val iduLifeCycleChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_IDU_LIFECYCLE.uuid),
        val iduRequestChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_IDU_REQUEST.uuid),
        val iduStatusChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_IDU_STATUS.uuid)
): BundleUtils(
        PelrotixUUIDs.SERVICE_IDU.uuid,
        iduInfoChar,
        iduLifeCycleChar,
        iduRequestChar,
        iduStatusChar
)
