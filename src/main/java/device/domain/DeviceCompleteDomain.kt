/*
 * Holds one device's complete description as immutable data: its flat attributes and boolean flags
 * sit on the outer class, with nested value classes for manufacturer, type, family, categories,
 * connectivity modes and variants. List-like parts come wrapped in DataListWrapper, and these,
 * like the single related objects, may be null.
 */
package device.domain

import app.model.page.DataListWrapper

/**
 * As a data class, its generated equals, hashCode and copy cover every constructor field,
 * including the nested objects.
 */
data class DeviceCompleteDomain(
    val id: String,
    val modelNumber: String,
    val name: String,
    val description: String,
    val registrable: Boolean,
    val serialized: Boolean,
    val requireRegistrationDetails: Boolean,
    val mutable: Boolean,
    val manufacturer: Manufacturer?,
    val type: Type?,
    val variants: DataListWrapper<Variant>?,
    val categories: DataListWrapper<Category>?,
    val connectivityMode: DataListWrapper<ConnectivityMode>?,
    val family: Family?,
    val removable: Boolean
) {

    data class Category(
        val id: Int,
        val name: String,
        val description: String
    )

    data class ConnectivityMode(
        val id: Int,
        val name: String,
        val description: String
    )

    data class Family(
        val id: Int,
        val name: String,
        val description: String
    )

    data class Manufacturer(
        val id: Int,
        val name: String,
        val description: String,
        val icon: String,
        val url: String
    )

    /**
     * Has the same fields as Variant plus an optional whole device, so its generated equals,
     * hashCode and toString also descend into that device.
     */
    data class RegistrationVariant(
        val id: String,
        val sequenceNumber: Int,
        val identifier: String,
        val description: String,
        val device: DeviceCompleteDomain?
    )

    data class Type(
        val id: Int,
        val name: String,
        val description: String,
        val icon: String
    )

    data class Variant(
        val id: String,
        val sequenceNumber: Int,
        val identifier: String,
        val description: String
    )
}
