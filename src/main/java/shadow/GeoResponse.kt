package shadow

import app.common.ResultContainer
import com.google.gson.annotations.SerializedName

/** The RV's location shadow ("001202:DEFAULT"): the position it last reported and when. */
data class GeoResponse(
    @SerializedName("state") val state: ResultContainer<Position>?
) {
    /** posUpdateMs is the epoch time in milliseconds of the last position update. */
    data class Position(
        val latitude: Double?,
        val longitude: Double?,
        val posUpdateMs: String?
    )
}
