/*
 * Builds the byte payloads written to the connection-control characteristic, whose UUID defaults
 * to the one from PelrotixUUIDs. Both public builders start with the same three single-byte
 * fields: the command, the interface and the result id. Each then adds its own data. The BLE
 * builder appends the MAC address bytes. The WiFi builder appends the username and passphrase,
 * each with a length prefix, and then a security-type byte. Private helpers turn each field into
 * bytes, and no state is shared between calls.
 */
package com.pelrotix.WDAL.devices.haloHub.command

import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningConnectionCommand
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningWifiSecurityType
import com.pelrotix.WDAL.extension.macAddressToBytes
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import java.util.UUID

/**
 * Class to generate byte message to write to
 * the connection control characteristic of
 * a device
 */
internal data class ConnectionControlCommandManager(
  val uuid: UUID = PelrotixUUIDs.CHARACTERISTIC_IOT_CONNECTION_CONTROL.uuid
) {
  /**
   * The enum value is cut down with toByte, so only its low 8 bits are sent.
   */
  private fun connectionCommandToBytes(
    connectionCommand: ProvisioningConnectionCommand
  ) : ByteArray = byteArrayOf(connectionCommand.value.toByte())
  private fun passphraseToBytes(
    passphrase: String
  ) : ByteArray = passphrase.toByteArray(charset = Charsets.UTF_8)

  /**
   * toByte keeps only the low 8 bits, so a resultId of 300 is sent as 44.
   */
  private fun resultIdToBytes(resultId: Int) : ByteArray = byteArrayOf(resultId.toByte())
  private fun securityTypeToBytes(
    securityType: ProvisioningWifiSecurityType
  ) : ByteArray = byteArrayOf(securityType.value.toByte())
  private fun usernameToBytes(
    username: String
  ) : ByteArray = username.toByteArray(charset = Charsets.UTF_8)

  /**
   * Generate byte array for "Set BLE Connection Command"
   */
  @Throws(IllegalStateException::class)
  fun toSetBleConnectionCommand(
    connectionCommand: ProvisioningConnectionCommand,
    resultId: Int,
    macAddress: String
  ): ByteArray {
    var res = byteArrayOf()

    // The MAC address is converted before any field is appended, so if the conversion fails, no
    // partial payload is built.
    val macAddBytes = macAddress.macAddressToBytes()

    val connectionCommandBytes = connectionCommandToBytes(
      connectionCommand = connectionCommand
    )

    res = res + connectionCommandBytes

    // The field order is fixed: command, BLE interface byte, result id, then the MAC address.
    res = res + ProvisioningInterface.BLE.value.toByte()

    res = res + resultIdToBytes(resultId = resultId)
    res = res + macAddBytes
    return res
  }

  /**
   * Generate byte array for "Set WiFi Connection Command"
   */
  fun toSetWifiConnectionCommand(
    connectionCommand: ProvisioningConnectionCommand,
    resultId: Int,
    username: String,
    passphrase: String,
    securityType: ProvisioningWifiSecurityType
  ): ByteArray {
    var res = byteArrayOf()

    val usernameBytes = usernameToBytes(username = username)
    val passphraseBytes = passphraseToBytes(passphrase = passphrase)

    res = res + connectionCommandToBytes(connectionCommand = connectionCommand)
    res = res + ProvisioningInterface.WIFI.value.toByte()

    res = res + resultIdToBytes(resultId = resultId)

    // The length prefix is the UTF-8 byte count, not the character count, so "café" gives 5. A
    // count above 255 keeps only its low 8 bits.
    res = res + byteArrayOf(usernameBytes.size.toByte())
    res = res + usernameBytes

    res = res + byteArrayOf(passphraseBytes.size.toByte())
    res = res + passphraseBytes

    // The security-type byte is the last byte of the frame and comes after the passphrase.
    res = res + securityTypeToBytes(securityType = securityType)
    return res
  }
}
