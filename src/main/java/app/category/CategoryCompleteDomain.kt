/*
 * Describes a category with display fields and an optional paged list of its devices, whose type,
 * family and connectivity reuse DeviceCompleteDomain types.
 */
package app.category

import app.model.page.DataListWrapper
import device.domain.DeviceCompleteDomain

/**
 * Category model domain for complete mapping.
 */
data class CategoryCompleteDomain (
    val id: Int,
    val name: String,
    val description: String,
    val icon: String,
    val displayOrder: Float,
    val devices: DataListWrapper<Device>?,
) {
    /**
     * Device summary nested in a category; type, family and connectivityMode may each be null.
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
        val connectivityMode: DataListWrapper<DeviceCompleteDomain.ConnectivityMode>?,
    )
}
