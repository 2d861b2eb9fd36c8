/*
 * Numbers the provisioning control commands QUERY, REMOVE and REMOVE_ALL as 0 to 2.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ProvisioningControlCommand(val value: Int) {
  QUERY(0),
  REMOVE(1),
  REMOVE_ALL(2)
}
