package app.device.ui

import com.pelrotix.WDAL.devices.haloVoice.response.BTDevices
import com.pelrotix.WDAL.devices.haloVoice.response.SensorsObject

/*
 * The Halo Voice's child-device reply keeps the device's capitalised field names; the device
 * page reads them under these names.
 */
val BTDevices.connected: Boolean get() = Connected
val BTDevices.sensors: SensorsObject get() = Sensors
val BTDevices.rssi: String get() = RSSI
val BTDevices.battery: String get() = Battery
val SensorsObject.temperature: Int get() = Temperature
val SensorsObject.humidity: Int get() = Humidity
