/*
 * Models a tower location with its nested stations, and each station has its own channels. Gson
 * maps snake_case JSON keys onto the tower and station fields through SerializedName.
 */
package tower

import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName

/**
 * Only stations is nullable here, so callers must handle a tower with no station list.
 */
data class TowerEntity(
    @SerializedName("location")
    val location: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("receive_height")
    val receiveHeight: Long,
    @SerializedName("precision")
    val precision: String,
    @SerializedName("logo_uri")
    val logoUri: String,
    @SerializedName("stations")
    val stations: DataListWrapper<Station>?

) {
    /**
     * One station near the tower, with its distance and RF channel; its channel list is nullable
     * too.
     */
    data class Station(
        @SerializedName("call_sign")
        val callSign: String,
        @SerializedName("parent_call_sign")
        val parentCallSign: String,
        @SerializedName("distance")
        val distance: Double,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("channels")
        val channels: DataListWrapper<Channel>?,
        @SerializedName("rf_channel")
        val rfChannel: Long
    )

    /**
     * Channel has no SerializedName annotations, so by default Gson matches JSON keys to these
     * camelCase property names exactly.
     */
    data class Channel(
        val callSign: String,
        val network: String,
        val networkLogo: String,
        val majorChannelNumber: Long?,
        val minorChannelNumber: Long?
    )
}
