/*
 * Names the three states a network connection attempt can report.
 */
package com.pelrotix.WDAL.devices.pelrotix.enum_

enum class NetworkStatus {
    Connecting,
    Connected,
    ConnectionFailed
}
