package com.pelrotix.WDAL.logger

/**
 * Top-level log category; Logger gives filter entries only to WritingDevice, ReadingDevice and
 * Misc.
 */
enum class LoggerEventType {
    AdvertisementData,
    ConnectionEvents,
    DisconnectionEvents,
    ReadWriteEvents,
    NotificationIndicationEvents,
    GattDiscoveryEvents,
    RSSIUpdates,
    WritingDevice,
    ReadingDevice,
    Misc
}
