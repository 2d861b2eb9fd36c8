/*
 * Builds scan-control commands and writes them to the IoT scan control characteristic, after
 * checking the requested duration.
 */
package com.pelrotix.WDAL.devices.haloHub.gatt.characteristics

import com.pelrotix.WDAL.devices.haloHub.command.ScanControlCommandManager
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningScanCommand
import com.pelrotix.WDAL.response.CommandResponse
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.GattCharacteristic

class IOTScanControlCharacteristic : GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IOT_SCAN_CONTROL.uuid) {

    /*
    - Scan duration must be between 10 and 60 inclusive.
     */

    private fun validateScanDuration(scanDuration: Int): String? =
        if (scanDuration !in 10..60)
            "Error: scan duration must be between 10 and 60 inclusive"
        else
            null


    fun setScan(scanCommand: ProvisioningScanCommand, iotInterface: ProvisioningInterface, scanDuration: Int): CommandResponse {
        // An out-of-range duration returns at once with an empty buffer and the message, and
        // nothing is written. For example, 9 or 61 fail, while 10 and 60 pass.
        validateScanDuration(scanDuration)?.let {
            return CommandResponse(ByteArray(0), mutableListOf(it))
        }

        val buffer = ScanControlCommandManager().toSetScanCommand(scanCommand, iotInterface, scanDuration)

        this.asyncWrite(buffer, true) {}

        // The response carries the bytes that were sent, not a device reply, because the write
        // callback does nothing.
        return CommandResponse(buffer)
    }
}
