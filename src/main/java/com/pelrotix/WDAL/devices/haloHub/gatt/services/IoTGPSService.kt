package com.pelrotix.WDAL.devices.haloHub.gatt.services

import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import bleservice.BundleUtils
import blecharacteristic.ComposableLambdas

/**
 * Lock state, coordinates and reporting interval are registered under SERVICE_GPS as the same
 * instances these properties expose.
 */
class IoTGPSService(
    val lockStateChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_GPS_LOCK_STATE.uuid),
    val gpsCoordinatesChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_GPS_COORDINATES.uuid),
    val gpsReportingIntervalChar: ComposableLambdas = ComposableLambdas(PelrotixUUIDs.CHARACTERISTIC_GPS_REPORTING_INTERVAL.uuid),
) :
    BundleUtils(
        PelrotixUUIDs.SERVICE_GPS.uuid,
        arrayOf(
            lockStateChar,
            gpsCoordinatesChar,
            gpsReportingIntervalChar
        )
    )
