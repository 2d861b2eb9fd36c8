package com.pelrotix.WDAL.devices.haloHub.command

import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningScanCommand
import com.pelrotix.WDAL.toUInt16ByteArray
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import java.util.UUID

/**
 * Class to generate byte messages to assign to the IOT_Scan_Control GATT characteristic
 *
 */
internal data class ScanControlCommandManager(
  val uuid: UUID = PelrotixUUIDs.CHARACTERISTIC_IOT_SCAN_CONTROL.uuid
) {
  /**
   * Generate a byte array for assigning scan command
   */
  fun toSetScanCommand(
    scanCommand: ProvisioningScanCommand,
    iotInterface: ProvisioningInterface,
    scanDuration: Int
  ): ByteArray {
    var res = byteArrayOf()

    res = res + byteArrayOf(scanCommand.value.toByte())
    res = res + byteArrayOf(iotInterface.value.toByte())
    res = res + scanDuration.toUInt16ByteArray()

    return res
  }
}
