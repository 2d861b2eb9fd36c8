package com.pelrotix.WDAL.devices.haloVoice.error

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

/**
 * Each message fills the message property required by PelrotixError.
 */
enum class HaloVoiceCameraError(override val message: String) : PelrotixError {
    NOT_CONNECTED("CameraManager socket is not connected."),
    NO_CAMERA_STARTED("No camera has been started.")
}
