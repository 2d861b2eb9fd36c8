package app.device

/** The device kinds, under the package the dashboard's registration refresh imports them from. */
typealias DeviceType2 = devices.DeviceType2
