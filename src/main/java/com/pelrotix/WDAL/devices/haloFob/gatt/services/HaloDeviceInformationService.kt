/*
 * Groups five device-information characteristics into one GATT service and gathers their values
 * into a single HaloFobDeviceInformation record. At construction, one coroutine per characteristic
 * collects its value flow, drops nulls, writes each value into the shared record and then checks
 * whether the record is complete. readAll starts a read on all five characteristics. A complete
 * record is emitted on deviceInformationFlow.
 */
package com.pelrotix.WDAL.devices.haloFob.gatt.services

import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.FirmwareRevisionCharacteristic
import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.HardwareRevisionCharacteristic
import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.ManufacturerNameCharacteristic
import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.ModelNumberCharacteristic
import com.pelrotix.WDAL.devices.haloFob.gatt.characteristics.SerialNumberCharacteristic
import com.pelrotix.WDAL.devices.haloFob.models.HaloFobDeviceInformation
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * The same characteristic instances are handed to the parent as the service's characteristic list
 * and observed below, so reads and collected values concern the same objects.
 */
class HaloDeviceInformationService(
    private val manufacturerNameCharacteristic: ManufacturerNameCharacteristic = ManufacturerNameCharacteristic(),
    private val modelNumberCharacteristic: ModelNumberCharacteristic = ModelNumberCharacteristic(),
    private val serialNumberCharacteristic: SerialNumberCharacteristic = SerialNumberCharacteristic(),
    private val hardwareRevisionCharacteristic: HardwareRevisionCharacteristic = HardwareRevisionCharacteristic(),
    private val firmwareRevisionCharacteristic: FirmwareRevisionCharacteristic = FirmwareRevisionCharacteristic()
) : GattServiceModel(
    PelrotixUUIDs.SERVICE_DEVICE_INFORMATION.uuid,
    arrayOf(
        manufacturerNameCharacteristic,
        modelNumberCharacteristic,
        serialNumberCharacteristic,
        hardwareRevisionCharacteristic,
        firmwareRevisionCharacteristic,
    )
) {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * One mutable record shared by all five collectors; fields are filled in place, so every
     * emission carries this same instance.
     */
    internal var deviceInformation = HaloFobDeviceInformation()

    /**
     * A MutableSharedFlow created with no arguments has no replay, so a subscriber only sees
     * records emitted after it starts collecting.
     */
    val deviceInformationFlow = MutableSharedFlow<HaloFobDeviceInformation>()

    /**
     * Collectors start during construction, before any readAll call can produce values.
     */
    init {
        observeCharacteristics()
    }

    // Publishes the collected information only once every field has been read.
    internal fun isDeviceInformationComplete() {
        // Once complete, each further non-null value emits the record again; for example, a second
        // firmware value re-publishes all five fields.
        if (deviceInformation.isComplete) {
            scope.launch {
                deviceInformationFlow.emit(deviceInformation)
            }
        }
    }

    private fun observeCharacteristics() {
        scope.launch {
            manufacturerNameCharacteristic.manufacturerName.collect {
                // A null value keeps the field stored earlier and skips the completeness check.
                deviceInformation.manufacturerName = it ?: return@collect
                isDeviceInformationComplete()
            }
        }
        scope.launch {
            modelNumberCharacteristic.modelNumber.collect {
                deviceInformation.modelNumber = it ?: return@collect
                isDeviceInformationComplete()
            }
        }
        scope.launch {
            serialNumberCharacteristic.serialNumber.collect {
                deviceInformation.serialNumber = it ?: return@collect
                isDeviceInformationComplete()
            }
        }
        scope.launch {
            hardwareRevisionCharacteristic.hardwareRevision.collect {
                deviceInformation.hardwareRevision = it ?: return@collect
                isDeviceInformationComplete()
            }
        }
        scope.launch {
            firmwareRevisionCharacteristic.firmwareRevision.collect {
                deviceInformation.firmwareRevision = it ?: return@collect
                isDeviceInformationComplete()
            }
        }
    }

    /**
     * The empty callbacks discard the read results here; the record is filled only by the
     * collectors started in init.
     */
    fun readAll() {
        manufacturerNameCharacteristic.asyncRead {}
        modelNumberCharacteristic.asyncRead {}
        firmwareRevisionCharacteristic.asyncRead {}
        hardwareRevisionCharacteristic.asyncRead {}
        serialNumberCharacteristic.asyncRead {}
    }
}
