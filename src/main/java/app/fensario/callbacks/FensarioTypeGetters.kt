/*
 * Wraps properties of the Fensario value types as internal get and set functions, each one a
 * direct read or write of a single property.
 */
package app.fensario.callbacks

import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord

// The Fensario value types' properties in the getter-call form this package's helpers use.

internal fun FensarioSatelliteConfiguration.getPrimarySatellite(): Short = primarySatellite

internal fun FensarioSatelliteConfiguration.getAlternateSatelliteOne(): Short = alternateSatelliteOne

internal fun FensarioSatelliteConfiguration.getAlternateSatelliteTwo(): Short = alternateSatelliteTwo

internal fun CurrentAngles.getAzimuth(): Float = azimuth

internal fun CurrentAngles.getElevation(): Float = elevation

internal fun CurrentAngles.getSkew(): Float = skew

/**
 * Assigns the record's ssid in place, so every holder of the same record sees the new value.
 */
internal fun WifiScanRecord.setSsid(value: String) {
    ssid = value
}

internal fun WifiScanRecord.getSsid(): String = ssid

/**
 * Its return type is inferred from the security property.
 */
internal fun WifiScanRecord.getSecurity() = security
