/*
 * Decodes one Wi-Fi scan result into a record of access point name, signal quality and security
 * type.
 */
package com.pelrotix.WDAL.devices.fensario.parser

import com.pelrotix.WDAL.devices.fensario.types.WifiScanRecord
import com.pelrotix.WDAL.devices.fensario.types.enums.APSecurityType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.toShort
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class ScanResultParser: CharacteristicParser  {
    override val characteristic = PelrotixUUIDs.CHARACTERISTIC_SCAN_RESULT
    override val service = LoggerDataType.WifiProvisioningService

    fun parseWifiScanRecord(bytes: ByteArray) : WifiScanRecord? {
        return if(bytes.size < 3) null else {
            // Signal quality is the 16-bit value at offsets 0–1.
            val signalQuality = bytes.toShort(0).toInt()
            // Byte 2 is used as an ordinal into APSecurityType. A negative or out-of-range value
            // discards the whole record.
            val security = APSecurityType.values().getOrNull(bytes[2].toInt()) ?: return null
            // Everything after byte 2 is the name, so a 3-byte payload yields an empty name.
            val apName = String(bytes.copyOfRange(3, bytes.size))
            print(apName)

            WifiScanRecord(apName, signalQuality, security)
        }
    }

}
