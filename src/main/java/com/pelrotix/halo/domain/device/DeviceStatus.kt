package com.pelrotix.halo.domain.device

/** What a device page shows of its device: active or not, and online (refreshing) or offline. */
enum class DeviceStatus {
    Active,
    Inactive,
    Online,
    Offline
}
