/*
 * Lists four network connection states, with no data or behavior attached.
 */
package com.pelrotix.WDAL.devices.haloVoice.enums

enum class NetworkConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    CONNECTION_FAILED
}
