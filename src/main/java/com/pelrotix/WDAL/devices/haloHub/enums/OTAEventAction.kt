/*
 * Lists OTA actions with numeric codes 0 to 5; there is no reverse lookup from a code.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class OTAEventAction(val value: Int) {
  QUERY_UPDATES(0),
  QUERY_FIRMWARE(1),
  START_UPDATE(2),
  SUSPEND_UPDATE(3),
  RESUME_UPDATE(4),
  CANCEL_UPDATE(5);
}
