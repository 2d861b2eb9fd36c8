/*
 * Contract for turning a raw string into a CameraPayload, with each decoder bound to one
 * CameraCommand.
 */
package com.pelrotix.WDAL.devices.haloVoice.response

import com.pelrotix.WDAL.devices.haloVoice.command.CameraCommand

interface ICameraPayloadDecoder {
    val type: CameraCommand
    fun decode(raw: String): CameraPayload?
}
