/*
 * Connection and messaging failures, each constant carrying the message text PelrotixError
 * requires; as the OTA code shows, a constant is raised by passing it to PelrotixException.
 */
package com.pelrotix.WDAL.devices.haloVoice.error

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

enum class HaloVoiceError(override val message: String) : PelrotixError {
    NOT_CONNECTED("Not connected to the device. No connection is established."),
    ALREADY_CONNECTED("Unable to establish a connection. Device is already connected."),
    INVALID_CONNECTION_PARAMETERS("Unable to establish a connection. Invalid device address or port number."),
    ERROR_SENDING_MESSAGE("Timeout occurred when attempting to send a message over the Websocket.")
}
