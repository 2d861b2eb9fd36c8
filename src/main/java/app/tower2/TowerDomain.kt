/*
 * Immutable data holders that nest a location's Stations, each holding its Channels; as data
 * classes they compare by value and support copy.
 */
package app.tower2

data class TowerDomain(
    val location: String,
    val latitude: Double,
    val longitude: Double,
    val receiveHeight: Long,
    val precision: String,
    val logoUri: String,
    val stations: List<Station>
) {
    data class Station(
        val callSign: String,
        val parentCallSign: String,
        val distance: Double,
        val latitude: Double,
        val longitude: Double,
        val channels: List<Channel>,
        val rfChannel: Long
    )

    /**
     * Major and minor numbers are nullable, so a channel may lack either.
     */
    data class Channel(
        val callSign: String,
        val network: String,
        val networkLogo: String,
        val majorChannelNumber : Long?,
        val minorChannelNumber : Long?
    )
}
