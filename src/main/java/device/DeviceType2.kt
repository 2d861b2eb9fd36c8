package device

/** The device kinds, under the package the dashboard's view model imports them from. */
typealias DeviceType2 = devices.DeviceType2
