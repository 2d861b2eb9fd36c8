package com.pelrotix.WDAL.devices.haloHub.gatt.characteristics

import android.util.Log
import com.pelrotix.WDAL.devices.haloHub.command.IOTOtaControlCommandManager
import com.pelrotix.WDAL.devices.haloHub.enums.IOTTargetHardware
import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventAction
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.response.CommandResponse
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.GattCharacteristic

/**
 * IOT_DEVICE_OTA_CONTROL_CHAR specification
 */
class IOTOtaControlCharacteristic : GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IOT_OTA_CONTROL.uuid) {

    /**
     * Send an OTA action, this is a write only command
     *
     * @param action an [OTAEventAction]
     * @param updateName the name of the update
     * @param versionName the version of the update
     * @param targetHardware an [IOTTargetHardware]
     * @return the written command, or an empty command with the error message
     */
    fun sendAction(action: OTAEventAction, updateName: String?, versionName: String?, targetHardware: IOTTargetHardware?): CommandResponse {
        // A PelrotixException raised while building or writing the command becomes an error
        // response instead of propagating.
        return try {
            val command = IOTOtaControlCommandManager().toSendActionCommand(
                action,
                updateName,
                versionName,
                targetHardware
            )
            // The write is not awaited, so success here means only that the command was encoded
            // and handed off.
            this.asyncWrite(command, true) {}

            CommandResponse(command)
        }
        catch (e: PelrotixException) {
            Log.e(TAG, "Error: ${e.error.message}")
            // On failure the response carries an empty byte array and the error message in place
            // of a command.
            CommandResponse(byteArrayOf(), mutableListOf(e.error.message))
        }
    }
}
