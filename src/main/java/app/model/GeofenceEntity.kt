/*
 * Gson model for a geofence as read back: a nickname, an optional type, attribute values each tied
 * to an optional requirement, and coordinate points wrapped in DataListWrapper lists.
 */
package app.model

import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName

data class GeofenceEntity(
    @SerializedName("id") val id: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("attributes") val attributes: DataListWrapper<Attributes>?,
    @SerializedName("coordinates") val coordinates: DataListWrapper<Coordinates>?,
    @SerializedName("type") val type: Type?
) {
    data class Attributes(
        @SerializedName("value") val value: String,
        @SerializedName("requirement") val requirement: Requirement?,
    ) {
        /**
         * validationRule is kept as an uninterpreted string, and nothing here applies it to the
         * attribute's value.
         */
        data class Requirement(
            @SerializedName("id") val id: String,
            @SerializedName("name") val name: String,
            @SerializedName("validation_rule") val validationRule: String,
            @SerializedName("description") val description: String
        )
    }

    /**
     * sequence_number gives each point's position on its own, apart from its place in the list.
     */
    data class Coordinates(
        @SerializedName("sequence_number") val sequenceNumber: Int,
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
    )

    data class Type(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String
    )
}
