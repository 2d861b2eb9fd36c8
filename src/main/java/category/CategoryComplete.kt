/*
 * Holds one category's display data with an optional wrapped list of devices, where each device
 * may carry a type, a family and connectivity modes.
 */
package category

import app.model.page.DataListWrapper
import device.domain.DeviceCompleteDomain

data class CategoryComplete(
    val id: Int,
    val name: String,
    val description: String,
    val icon: String,
    val displayOrder: Float,
    val devices: DataListWrapper<Device>?
) {
    /**
     * Data class equality compares all nine fields, so two devices with the same id but different
     * names are not equal.
     */
    data class Device(
        val id: String,
        val modelNumber: String,
        val name: String,
        val description: String,
        val registrable: Boolean,
        val serialized: Boolean,
        val type: DeviceCompleteDomain.Type?,
        val family: DeviceCompleteDomain.Family?,
        val connectivityMode: List<DeviceCompleteDomain.ConnectivityMode>?
    )
}
