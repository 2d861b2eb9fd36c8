/*
 * Wraps one non-null ConnectMwanMode and does not implement Payload.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.connect.enums.ConnectMwanMode

data class MultiwanConfig(val mode:ConnectMwanMode)
