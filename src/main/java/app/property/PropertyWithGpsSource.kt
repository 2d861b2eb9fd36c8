package app.property

/**
 * The selected and default flags are separate, so one property may be both.
 */
data class PropertyWithGpsSource(

    val propertyId: String,
    val propertyName: String,
    val gpsSourceDeviceIdentifier: String,
    val isSelected: Boolean,
    val isDefault: Boolean
) {
    /** The property's name as the finder's selector lists it. */
    val name get() = propertyName
}
