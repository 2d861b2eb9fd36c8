/*
 * Declares callbacks an implementer receives for camera socket connection changes and camera
 * subscription events, with nullable errors on disconnect and already-active.
 */
package com.pelrotix.WDAL.devices.haloVoice

interface CameraSocketHandler {
    fun onSocketConnected()
    fun onSocketDisconnected(error: Throwable?)
    fun onCameraSubscribed(mjpegUrl: String)
    fun onCameraUnsubscribed()
    fun onCameraAlreadyActive(error: Throwable?)
}
