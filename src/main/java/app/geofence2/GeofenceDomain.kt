/*
 * Immutable geofence model: an id and nickname, optional wrapped lists of attributes and
 * coordinates, and an optional type, with nested classes giving each list element's fields.
 */
package app.geofence2

import app.model.page.DataListWrapper

data class GeofenceDomain(
    val id: String,
    val nickname: String,
    val attributes: DataListWrapper<Attributes>?,
    val coordinates: DataListWrapper<Coordinates>?,
    val type: Type?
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

    /**
     * Each point carries its own sequenceNumber beside latitude and longitude; nothing here orders
     * points by it.
     */
    data class Coordinates(
        val sequenceNumber: Int,
        val latitude: Double,
        val longitude: Double
    )

    data class Type(
        val id: Int,
        val name: String,
        val description: String
    )
}
