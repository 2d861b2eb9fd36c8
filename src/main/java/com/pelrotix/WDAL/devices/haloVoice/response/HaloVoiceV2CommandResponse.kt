/*
 * Carries one command reply as three string fields as a Payload, with only cid allowed to be null.
 */
package com.pelrotix.WDAL.devices.haloVoice.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class HaloVoiceV2CommandResponse(val cid: String?, val cmd: String, val rsp: String) : Payload
