package com.pelrotix.WDAL.devices.haloHub.gatt.characteristics

import com.pelrotix.WDAL.devices.haloHub.command.DeviceControlCommandManager
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningControlCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.response.CommandResponse
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import gatt.GattCharacteristic

/**
 * IOT_DEVICE_CONTROL_CHAR specification
 *
 * Supported Commands: SET_DEVICE_CONTROL_COMMAND, QUERY_SENSOR_CONFIG, CHANGE_SENSOR_CONFIG
 *
 */
class IOTDeviceControlCharacteristic : GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_CONTROL.uuid) {

    /** * Used to submit the new config. * */
    fun changeSensorConfig(
        macAddress: String,
        configIdList: List<Pair<ConfigId, Int>>
    ): CommandResponse {
        // Each call builds a fresh command manager, so no encoding state carries over between
        // calls.
        val command = DeviceControlCommandManager().toChangeSensorConfig(macAddress, configIdList)
        // The empty callback means nothing here waits for the write to finish or checks its
        // outcome.
        this.asyncWrite(command, true) {}

        // The response echoes only the encoded bytes that were sent. No device reply is read here.
        return CommandResponse(command)
    }

    /** * Request the current sensor configuration for a single MAC. * */
    fun querySensorConfig(macAddress: String, configIdList: List<ConfigId>): CommandResponse {
        val command = DeviceControlCommandManager().toQuerySensorConfig(macAddress, configIdList)
        // The write is not awaited, so the returned response does not show that the device
        // accepted the query.
        this.asyncWrite(command, true) {}

        return CommandResponse(command)
    }

    /**
     * Change this device control char
     *
     * @param commandType a [ProvisioningControlCommand]
     * @param iotInterface the [ProvisioningInterface] the command applies to
     */
    fun setDeviceControl(
        commandType: ProvisioningControlCommand,
        iotInterface: ProvisioningInterface
    ): CommandResponse {
        val command = DeviceControlCommandManager().toSetDeviceControlCommand(
            commandType = commandType,
            iotInterface = iotInterface
        )
        // Same fire-and-forget write as the sensor config calls. The response holds only the bytes
        // sent.
        this.asyncWrite(command, true) {}

        return CommandResponse(command)
    }
}
