/*
 * Interprets scan-control notifications for Wi-Fi provisioning, where byte 1 selects the meaning.
 * Values 0 to 2 are network states, and 3 marks an error whose code follows at offset 2. A status
 * reading treats byte 1 as a connected flag and the bytes after it as the network name.
 */
package com.pelrotix.WDAL.devices.fensario.parser

import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkError
import com.pelrotix.WDAL.devices.fensario.types.FensarioNetworkStatus
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkErrorType
import com.pelrotix.WDAL.devices.fensario.types.enums.FensarioNetworkState
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.toShort
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

class ScanControlParser: CharacteristicParser {
    override val characteristic = PelrotixUUIDs.CHARACTERISTIC_SCAN_CONTROL
    override val service = LoggerDataType.WifiProvisioningService

    fun parseNetworkState(bytes: ByteArray) : FensarioNetworkState? {
        // Only byte 1 values 0, 1 and 2 are passed to fromRaw, and anything else returns null.
        return if (bytes[1] < 0 || bytes[1] >= 3) null else FensarioNetworkState.fromRaw(bytes[1])
    }

    fun parseNetworkError(bytes: ByteArray): FensarioNetworkError? {
        return if(bytes.size < 3) null else {
            // Payloads whose byte 1 is not 3 are not errors and give null.
            if(bytes[1] != 3.toByte()) null else {
                val errorCode = bytes.toShort(2).toInt()
                val errorType = FensarioNetworkErrorType.fromCode(errorCode)
                // Known codes keep their enum and its code. Unknown codes become OTHER but keep
                // the raw number, so no error reading is lost.
                if(errorType != null) FensarioNetworkError(errorType, errorType.code) else FensarioNetworkError(
                    FensarioNetworkErrorType.OTHER, errorCode)
            }
        }
    }

    fun parseNetworkStatus(bytes: ByteArray): FensarioNetworkStatus? {
        return if(bytes.size < 2) null else try {
            FensarioNetworkStatus(
                if(bytes[1] == 1.toByte()) FensarioNetworkState.Connected else FensarioNetworkState.Disconnected,
                // strip NUL padding from the network name
                String(bytes.sliceArray(2..bytes.size-2)).replace("\u0000","")
            )
        }catch(e: IndexOutOfBoundsException) {
            null
        }
    }
}
