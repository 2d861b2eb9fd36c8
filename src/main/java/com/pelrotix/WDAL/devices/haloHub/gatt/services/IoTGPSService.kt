/*
 * Groups the three GPS characteristics under SERVICE_GPS with no logic of its own; each defaults
 * to a characteristic built from its own UUID.
 */
package com.pelrotix.WDAL.devices.haloHub.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import ble2.GattServiceModel
import gatt.GattCharacteristic

/**
 * The public properties and the registered array hold the same instances.
 */
class IoTGPSService(
    val lockStateChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_GPS_LOCK_STATE.uuid),
    val gpsCoordinatesChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_GPS_COORDINATES.uuid),
    val gpsReportingIntervalChar: GattCharacteristic = GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_GPS_REPORTING_INTERVAL.uuid),
) :
    GattServiceModel(
        PelrotixUUIDs.SERVICE_GPS.uuid,
        arrayOf(
            lockStateChar,
            gpsCoordinatesChar,
            gpsReportingIntervalChar
        )
    )
