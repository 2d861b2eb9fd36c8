package com.pelrotix.WDAL.devices.haloHub.command

import com.pelrotix.WDAL.devices.haloHub.enums.ConfigId
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningControlCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.extension.macAddressToBytes
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import com.pelrotix.WDAL.toUInt16ByteArray
import java.util.UUID

/**
 * Class to generate byte messages to assign to
 * the GATT characteristic for the device's device control service
 */
internal data class DeviceControlCommandManager(
  val uuid: UUID = PelrotixUUIDs.CHARACTERISTIC_IOT_DEVICE_CONTROL.uuid
) {
  /**
   * Generate a byte array for querying sensor config
   */
  fun toQuerySensorConfig(
    macAddress: String,
    configIdList: List<ConfigId>
  ): ByteArray {
    var res = byteArrayOf() + macAddress.macAddressToBytes() + byteArrayOf(
      configIdList.size.toByte()
    )
    return configIdList.fold(
      initial = res
    ) { partialResult, currentConfig ->
      partialResult + byteArrayOf(
        0x05,
        0x00,
        0x00,
        currentConfig.id.toByte(),
        0x00,
        0x00
      )
    }
  }

  /**
   * Generate a byte array for assigning device control command
   */
  fun toSetDeviceControlCommand(
    commandType: ProvisioningControlCommand,
    iotInterface: ProvisioningInterface
  ): ByteArray {
    var res = byteArrayOf()
    res = res + byteArrayOf(commandType.value.toByte())
    return res + byteArrayOf(iotInterface.value.toByte())
  }

  /**
   * Generate a byte array for changing configuration of a sensor
   */
  fun toChangeSensorConfig(
    macAddress: String,
    configIdList: List<Pair<ConfigId, Int>>
  ): ByteArray {
    var res = byteArrayOf() + macAddress.macAddressToBytes() + byteArrayOf(configIdList.size.toByte())

    return configIdList.fold(
      initial = res
    ) { partialResult, currentConfig ->
      // The first byte counts the bytes that follow it
      val configBytes = when(currentConfig.first) {
        ConfigId.LeakThreshold,
        ConfigId.TemperatureThresholdLow,
        ConfigId.TemperatureThresholdHigh,
        ConfigId.BleInterval,
        ConfigId.TemperatureThresholdNormalLower,
        ConfigId.TemperatureThresholdNormalUpper -> byteArrayOf(
          0x07,
          0x01,
          0x00,
          currentConfig.first.id.toByte(),
          0x00,
          0x02
        ) + currentConfig.second.toUInt16ByteArray()
        else -> byteArrayOf(
          0x06,
          0x01,
          0x00,
          currentConfig.first.id.toByte(),
          0x00,
          0x01,
          currentConfig.second.toByte()
        )
      }

      partialResult + configBytes
    }
  }
}
