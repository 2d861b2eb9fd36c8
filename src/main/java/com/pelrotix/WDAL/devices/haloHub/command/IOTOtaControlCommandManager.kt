/*
 * Builds OTA control payloads for the OTA control characteristic. The payload always starts with
 * the action byte. The two query actions send only that byte. Start, suspend, resume and cancel
 * also need an update name, a version name and the target hardware. Missing any of them raises a
 * PelrotixException with INVALID_ACTION_PARAMETERS.
 */
package com.pelrotix.WDAL.devices.haloHub.command

import com.pelrotix.WDAL.devices.haloHub.enums.IOTTargetHardware
import com.pelrotix.WDAL.devices.haloHub.enums.OTAEventAction
import com.pelrotix.WDAL.devices.haloHub.error.OtaControlCommandError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import java.util.UUID

/**
 * Class structs manager for OTA control commands
 */
internal data class IOTOtaControlCommandManager(
  val uuid: UUID = PelrotixUUIDs.CHARACTERISTIC_IOT_OTA_CONTROL.uuid
) {

  /**
   * Generate a byte array send action command to
   * Will throw an error if the action requires further
   * parameters, but they are not provided
   */
  @Throws(PelrotixException::class)
  fun toSendActionCommand(
    action: OTAEventAction,
    updateName: String?,
    versionName: String?,
    targetHardware: IOTTargetHardware?
  ): ByteArray{
    var res = byteArrayOf(action.value.toByte())
    when(action) {
      OTAEventAction.QUERY_UPDATES,
      OTAEventAction.QUERY_FIRMWARE -> {}
      OTAEventAction.START_UPDATE,
      OTAEventAction.SUSPEND_UPDATE,
      OTAEventAction.RESUME_UPDATE,
      OTAEventAction.CANCEL_UPDATE -> {
        // These checks run before any bytes are appended. After them, Kotlin smart-casts the three
        // values to non-null.
        if(updateName == null) throw PelrotixException(error = OtaControlCommandError.INVALID_ACTION_PARAMETERS)
        if(versionName == null) throw PelrotixException(error = OtaControlCommandError.INVALID_ACTION_PARAMETERS)
        if(targetHardware == null) throw PelrotixException(error = OtaControlCommandError.INVALID_ACTION_PARAMETERS)

        val updateNameBytes = updateName.toByteArray(charset = Charsets.UTF_8)
        val versionNameBytes = versionName.toByteArray(charset = Charsets.UTF_8)

        // Each name gets a one-byte prefix holding its UTF-8 byte count. For example, update "ab"
        // with version "1.0" gives 1 + (1+2) + (1+3) + 1 = 9 bytes.
        res = (res + updateNameBytes.size.toByte()) + updateNameBytes

        res = (res + versionNameBytes.size.toByte()) + versionNameBytes

        res = res + targetHardware.value.toByte()
      }
      else -> {}
    }
    // Actions with no parameters return just the single action byte.
    return res
  }
}
