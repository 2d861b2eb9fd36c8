package app.geofence

/**
 * A geofence as the screens use it: its name, attributes, boundary points in order and its shape.
 */
data class Geofence(
    val geofenceId: String,
    val nickname: String,
    val attributes: List<Attributes>?,
    val coordinates: List<Coordinates>?,
    val type: Type2?
) {
    data class Attributes(
        val value: String,
        val requirement: Requirement?
    ) {
        data class Requirement(
            val id: String,
            val name: String,
            val validationRule: String,
            val description: String
        )
    }

    /** One boundary point; sequenceNumber gives its place in the ordering. */
    data class Coordinates(
        val sequenceNumber: Int,
        val latitude: Double,
        val longitude: Double
    )

    data class Type2(
        val type: GeofenceShape,
        val name: String,
        val description: String
    )
}
