/*
 * Maps OTA event numbers 0 to 10 to event kinds, each with an optional error; fromValue returns
 * null for any unlisted number.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.ota.OTAError

enum class OTAEventType(val value:Int, val isErrorEvent: PelrotixError?) {
  UNSUPPORTED_REQUEST(0, null),
  UPDATE_AVAILABLE(1, null),
  NO_UPDATES_AVAILABLE(2, null),
  UPDATE_STARTED(3, null),
  UPDATE_IN_PROGRESS(4, null),
  UPDATE_STOPPED(5, null),
  /**
   * Only UPDATE_FAILED carries an error, so isErrorEvent is non-null for this entry alone.
   */
  UPDATE_FAILED(6, OTAError.UPDATE_FAILED),
  UPDATE_RESUMED(7, null),
  UPDATE_CANCELLED(8, null),
  CURRENT_FIRMWARE(9, null),
  UPDATE_COMPLETE(10, null);

  companion object {
    fun fromValue(value: Int): OTAEventType? {
      return values().find { it.value == value }
    }
  }
}
