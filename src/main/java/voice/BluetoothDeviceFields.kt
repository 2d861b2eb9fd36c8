package voice

import com.pelrotix.WDAL.devices.haloVoice.response.BTDevices
import com.pelrotix.WDAL.devices.haloVoice.response.BTScan

/**
 * The Halo Voice's Bluetooth replies keep the device's capitalised field names (Address,
 * Connected, Name); the voice tasks read them under these names.
 */
val BTDevices.address: String get() = Address
val BTDevices.connected: Boolean get() = Connected
val BTScan.name: String get() = Name
val BTScan.address: String get() = Address
