/*
 * Names what a log message is about: the first group covers Bluetooth operations and connection
 * events, and the later group mostly names services. Logger enables every value under
 * WritingDevice and ReadingDevice at start, so a newly added value starts enabled there.
 */
package com.pelrotix.WDAL.logger

enum class LoggerDataType {
    DFUMessage,
    Advertisement,
    Beacon,
    ConnectionAttempt,
    ConnectionAttemptFailed,
    Connected,
    DisconnectionAttempt,
    Disconnected,
    WroteCharacteristic,
    WroteDescriptor,
    ReadCharacteristic,
    ReadDescriptor,
    NotificationEvent,
    DiscoveredServices,
    DiscoveredCharacteristics,
    DiscoveredDescriptors,
    CharacteristicValueUpdated,
    DescriptorValueUpdated,
    BluetoothStateUpdated,
    ReadRssi,
    MiscRead,
    MiscWrite,

    DeviceInformationService,
    WifiProvisioningService,
    IDUService,
    ODUService,
    OTAService,
    SpectrumAnalyzerService,
    ConfigurationService,
    ENVIRONMENTAL_SERVICE,
    DEVICE_STATE_SERVICE,
    BATTERY_SERVICE,
    IOT_PROVISIONING_SERVICE,
    Misc
}
