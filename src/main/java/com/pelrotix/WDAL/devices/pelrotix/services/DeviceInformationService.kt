package com.pelrotix.WDAL.devices.pelrotix.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import bleservice.BundleUtils

import blecharacteristic.ComposableLambdas

/**
 * Each default builds a new characteristic object per instance; the array order below is software,
 * firmware, hardware, model, serial.
 */
class DeviceInformationService(
    softwareRevisionChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_SOFTWARE_REVISION.uuid),
    firmwareRevisionChar: ComposableLambdas =ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_FIRMWARE_REVISION.uuid),
    hardwareRevisionChar: ComposableLambdas =ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_HARDWARE_REVISION.uuid),
    modelNumberChar: ComposableLambdas =ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_MODEL_NUMBER.uuid),
    serialNumberChar: ComposableLambdas =ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_SERIAL_NUMBER.uuid)
) :
    BundleUtils(
        PelrotixUUIDs.SERVICE_DEVICE_INFORMATION.uuid,
        arrayOf<ComposableLambdas>(
            softwareRevisionChar,
            firmwareRevisionChar,
            hardwareRevisionChar,
            modelNumberChar,
            serialNumberChar
        )
    ) {

    /**
     * These properties hold the same objects given to BundleUtils, so callers can reach each
     * characteristic by name.
     */
    val softwareRevisionChar = softwareRevisionChar
    val firmwareRevisionChar = firmwareRevisionChar
    val hardwareRevisionChar = hardwareRevisionChar
    val modelNumberChar = modelNumberChar
    val serialNumberChar = serialNumberChar

}
