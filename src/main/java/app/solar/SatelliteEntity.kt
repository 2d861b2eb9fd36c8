/*
 * Gson-mapped record binding the JSON keys longitude, location_details and id, where only the
 * location details are nullable.
 */
package app.solar

import com.google.gson.annotations.SerializedName

data class SatelliteEntity(
        @SerializedName(value = "longitude")
        var longitude: Double,
        @SerializedName(value = "location_details")
        var locationDetails: LocationDetails?,
        @SerializedName(value = "id")
        var id: String
)
