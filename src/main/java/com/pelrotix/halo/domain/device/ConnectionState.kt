package com.pelrotix.halo.domain.device

/**
 * State of the link to a device shown on its page: while loading, scanning, connected or not, and
 * the scan and connect failures.
 */
enum class ConnectionState {
    Loading,
    Scanning,
    ScanError,
    Connected,
    ConnectError,
    Disconnected
}
