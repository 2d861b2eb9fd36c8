/*
 * Numbers the provisioning connection commands CONNECT, DISCONNECT and QUERY as 0 to 2.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ProvisioningConnectionCommand(val value: Int) {
  CONNECT(0),
  DISCONNECT(1),
  QUERY(2)
}
