/*
 * Gson request body for creating a geofence. Its fields are private, so Kotlin code can only
 * construct it, while Gson still serializes them by reflection.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class GeofencePostEntity(
    @SerializedName("geofence_type_id") private val geofenceTypeId: Int,
    @SerializedName("nickname") private val nickname: String,
    @SerializedName("display_order") private val displayOrder: Float = 1F,
    @SerializedName("radius") private val radius: Double?,
    @SerializedName("coordinates") private val coordinates: List<Coordinates>,
    @SerializedName("focus") private val focusPoint: String?,
) {
    data class Coordinates(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
    )
}
