package gatt

/**
 * Which side of the GATT link a device profile describes: the app as client of a remote device.
 */
enum class PageSource {
    client
}
