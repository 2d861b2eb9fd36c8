/*
 * Declares a subtype of Payload with no members, so anything implementing it can be used wherever
 * a Payload is expected.
 */
package com.pelrotix.WDAL.devices.connect.interfaces

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

interface ConnectCommand : Payload
