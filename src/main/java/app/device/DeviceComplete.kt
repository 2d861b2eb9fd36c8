package app.device

import app.device3.DeviceModel

/**
 * Nullable manufacturer, type, family and lists may be absent; the strings and booleans are always
 * required at construction.
 */
data class DeviceComplete(
    val id: String,
    val modelNumber: String,
    val name: String,
    val description: String,
    val registrable: Boolean,
    val serialized: Boolean,
    val mutable: Boolean,
    val requireRegistrationDetails: Boolean,
    val manufacturer: Manufacturer?,
    val type: Type?,
    val variants: List<Variant>?,
    val categories: List<Category>?,
    val connectivityMode: List<ConnectivityMode>?,
    val family: Family?,
    val removable: Boolean,
) {
    /** The name a discovered device's row shows (the name slot holds it). */
    val displayName: String get() = name

    /** The hardware id a discovered device's row shows (the model-number slot holds it). */
    val macAddress: String get() = modelNumber

    /** The identifier a device is registered by: its model number. */
    val identifier: String get() = modelNumber

    /** A discovered device's serial number (the model-number slot holds it). */
    val serialNumber: String get() = modelNumber

    data class Manufacturer(
        val id: Int,
        val name: String,
        val description: String,
        val icon: String,
        val url: String,
    ) {
        // The names the device screens read these under.
        val manufacturerId get() = id
        val manufacturerName get() = name
        val manufacturerUrl get() = url
    }

    data class Type(
        val id: Int,
        val name: String,
        val description: String,
        val icon: String,
    )

    data class Variant(
        val id: String,
        val sequenceNumber: Int,
        val identifier: DeviceModel,
        val description: String,
    )

    /**
     * Same fields as Variant plus an optional DeviceComplete, which can itself hold variants, so
     * nesting may recurse.
     */
    data class RegistrationVariant(
        val id: String,
        val sequenceNumber: Int,
        val identifier: DeviceModel,
        val description: String,
        val device: DeviceComplete?,
    )

    data class Category(
        val id: Int,
        val name: String,
        val description: String
    )

    data class ConnectivityMode(
        val id: Int,
        val name: String,
        val description: String,
    )

    data class Family(
        val id: Int,
        val name: String,
        val description: String,
    ) {
        /** The family's name, as the device screens read it. */
        val familyName: String get() = name
    }
}
