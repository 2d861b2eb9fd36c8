/*
 * Manufacturer details with a device list that may be null.
 */
package manufacturer

import app.device.DeviceComplete

data class ManufacturerComplete(
    val id: Int,
    val name: String,
    val description: String,
    val icon: String,
    val url: String,
    val devices: List<DeviceComplete>?
)
