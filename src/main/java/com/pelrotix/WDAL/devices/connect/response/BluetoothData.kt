/*
 * Holds one Bluetooth device or sensor report as decoded by Gson. Properties marked with
 * @SerializedName take their value from the quoted JSON key, and the rest match a key spelled like
 * the property name. Every property is a nullable String that defaults to null, so a key missing
 * from the payload leaves null. Numeric readings such as temperatures, levels or counts arrive as
 * text and must be parsed by the caller.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.google.gson.annotations.SerializedName

/**
 * Similar pairs such as sensorRSSI and rssi, or sensorBatteryLevel and batteryLevel, read
 * different JSON keys and are filled independently. Because every parameter has a default, Kotlin
 * also emits a no-argument constructor, which keeps absent keys at null.
 */
data class BluetoothData(
    val type: String? = null,
    val nickname: String? = null,
    val event_reg: String? = null,
    val fw: String? = null,
    val name: String? = null,
    val model: String? = null,
    val sensorConfiguration: String? = null,
    @SerializedName("000102")
    val centralDeviceID: String? = null,
    @SerializedName("000105")
    val unixTimeStamp: String? = null,
    @SerializedName("005202")
    val sensorDeviceID: String? = null,
    @SerializedName("005206")
    val sensorStatus: String? = null,
    @SerializedName("005207")
    val sensorRSSI: String? = null,
    @SerializedName("005208")
    val sensorBatteryStatus: String? = null,
    @SerializedName("005209")
    val sensorBatteryLevel: String? = null,
    @SerializedName("00520A")
    val temp: String? = null,
    @SerializedName("00520B")
    val humidity: String? = null,
    @SerializedName("00520C")
    val buzzerState: String? = null,
    @SerializedName("00520D")
    val lightLevel: String? = null,
    @SerializedName("00520E")
    val pirSensorEventCount: String? = null,
    @SerializedName("00520F")
    val waterDetectedState: String? = null,
    @SerializedName("005210")
    val contactCycleState: String? = null,
    @SerializedName("005211")
    val contactCycleOpenCount: String? = null,
    @SerializedName("005212")
    val contactCycleCloseCount: String? = null,
    @SerializedName("005213")
    val sensorTapCount: String? = null,
    @SerializedName("005215")
    val sensorOrientation: String? = null,
    @SerializedName("005217")
    val motionDetected: String? = null,
    // Fields read from a sensor's BLE advertisement reported by the Halo Hub.
    val rssi: String? = null,
    val signalStrength: String? = null,
    val macAddress: String? = null,
    val flags: String? = null,
    val companyId: String? = null,
    val batteryCharging: String? = null,
    val batteryLevel: String? = null,
    val probeTemp: String? = null,
    val internalTemp: String? = null,
    val internalTempUnit: String? = null,
    val tempProbeTempUnit: String? = null,
    val contactState: String? = null,
    val efuseTemperature: String? = null,
    val probeTemperature: String? = null,
    val acceleration: String? = null,
    val motionSensitivity: String? = null,
    val orientationDetected: String? = null,
)
