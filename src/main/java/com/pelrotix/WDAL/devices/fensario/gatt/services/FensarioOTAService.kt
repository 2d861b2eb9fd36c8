package com.pelrotix.WDAL.devices.fensario.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import gatt.BundleUtils

import characteristic.ComposableLambdas

/**
 * Each characteristic argument is kept as a property and also handed to BundleUtils, so a supplied
 * one replaces its default. Defaults are fresh per instance.
 */
class FensarioOTAService(
        val otaInfoChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_INFORMATION.uuid),
        val otaRequestChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_REQUEST.uuid),
        val otaJobNameChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_JOB_NAME.uuid),
        val otaStatusChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_FENSARIO_OTA_STATUS.uuid)
): BundleUtils(
        PelrotixUUIDs.SERVICE_FENSARIO_OTA.uuid,
        otaInfoChar,
        otaRequestChar,
        otaJobNameChar,
        otaStatusChar
)
