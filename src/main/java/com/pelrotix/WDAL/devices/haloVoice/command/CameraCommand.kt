/*
 * Camera commands, all typed CAMERA, each sent to the device as a JSON object built by
 * formatCommand.
 */
package com.pelrotix.WDAL.devices.haloVoice.command

enum class CameraCommand(override val command: String) : ICameraCommand {
    SUBSCRIBE("SUBSCRIBE"),
    UNSUBSCRIBE("UNSUBSCRIBE"),
    TIMEOUT("TIMEOUT"),
    CAMERA_STREAM_ACTIVE("CAMERA_STREAM_ACTIVE");

    override val commandType: HaloVoiceCameraCommandType = HaloVoiceCameraCommandType.CAMERA

    /**
     * With SUBSCRIBE and camera id 7 this returns {"command": "SUBSCRIBE=7"}.
     */
    fun formatCommand(cameraId: String): String {
        return "{\"command\": \"${command}=${cameraId}\"}"
    }
}
