package com.pelrotix.WDAL.devices.haloVoice

interface CameraSocketHandler {
    fun onSocketConnected()
    /**
     * Every disconnect must be reported with a non-null cause.
     */
    fun onSocketDisconnected(error: Throwable)
    fun onCameraSubscribed(mjpegUrl: String)
    fun onCameraUnsubscribed()
    /**
     * This callback also requires a non-null error.
     */
    fun onCameraAlreadyActive(error: Throwable)
}
