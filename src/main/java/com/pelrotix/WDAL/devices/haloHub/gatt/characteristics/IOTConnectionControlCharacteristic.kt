/*
 * Builds provisioning connection-control commands for BLE and Wi-Fi links and writes them to the
 * IoT connection-control characteristic. Each call creates a fresh
 * ConnectionControlCommandManager, starts an asynchronous write that requests a response, and
 * returns at once, because the write callbacks are empty. The returned CommandResponse wraps the
 * bytes that were written, not any reply from the device.
 */
package com.pelrotix.WDAL.devices.haloHub.gatt.characteristics

import com.pelrotix.WDAL.devices.haloHub.command.ConnectionControlCommandManager
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningConnectionCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningWifiSecurityType
import com.pelrotix.WDAL.response.CommandResponse
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

import gatt.GattCharacteristic

import java.util.IllegalFormatException


class IOTConnectionControlCharacteristic :
    GattCharacteristic(PelrotixUUIDs.CHARACTERISTIC_IOT_CONNECTION_CONTROL.uuid) {

    fun setBleConnection(
        connectionCommand: ProvisioningConnectionCommand,
        resultId: Int,
        macAddress: String
    ): CommandResponse {
        // If building the command throws IllegalFormatException, asyncWrite is skipped and the
        // caller gets an empty byte array plus the error text.
        return try {
            val command = ConnectionControlCommandManager().toSetBleConnectionCommand(
                connectionCommand = connectionCommand,
                resultId = resultId,
                macAddress = macAddress
            )

            asyncWrite(command, responseNeeded = true) {

            }

            CommandResponse(command)
        } catch (error: IllegalFormatException) {
            CommandResponse(byteArrayOf(), listOf(error.toString()))
        }
    }

    fun setWifiConnection(
        connectionCommand: ProvisioningConnectionCommand,
        resultId: Int,
        username: String,
        passphrase: String,
        securityType: ProvisioningWifiSecurityType
    ): CommandResponse {
        // Unlike setBleConnection, this path has no catch, so any exception from building the
        // command reaches the caller and nothing is written.
        val command = ConnectionControlCommandManager().toSetWifiConnectionCommand(
            connectionCommand = connectionCommand,
            resultId = resultId,
            username = username,
            passphrase = passphrase,
            securityType = securityType
        )

        asyncWrite(command, responseNeeded = true) {

        }

        return CommandResponse(command)
    }
}
