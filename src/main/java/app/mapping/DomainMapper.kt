/*
 * Converts a TowerDomain into a Tower by copying the tower-level fields and rebuilding each
 * station and its channels as Tower.Station and Tower.Channel values. Each channel takes data from
 * its parent station and from the tower, so it can be used without looking up its station.
 */
package app.mapping

import app.tower.Tower
import app.tower2.TowerDomain

fun TowerDomain.toDomain(): Tower {
    val location = location
    val latitude = latitude
    val longitude = longitude
    val receiveHeight = receiveHeight
    val precision = precision
    val logoUri = logoUri

    val stations = stations.map { _station ->
        val station = _station

        val channels = station.channels.map { _channel ->
            val channel = _channel

            // Distance, RF channel and coordinates come from the enclosing station, and logoUri
            // comes from the tower rather than the channel. Direction is always UNDEFINED here.
            Tower.Channel(
                callSign = channel.callSign,
                network = channel.network,
                distance = station.distance,
                logoUri = logoUri,
                networkLogo = channel.networkLogo,
                majorChannelNumber = channel.majorChannelNumber,
                minorChannelNumber = channel.minorChannelNumber,
                rfChannel = station.rfChannel,
                stationLatitude = station.latitude,
                stationLongitude = station.longitude,
                direction = Tower.TowerDirection.UNDEFINED
            )
        }

        Tower.Station(
            callSign = station.callSign,
            parentCallSign = station.parentCallSign,
            distance = station.distance,
            latitude = station.latitude,
            longitude = station.longitude,
            channels = channels,
            rfChannel = station.rfChannel
        )
    }

    return Tower(
        location = location,
        latitude = latitude,
        longitude = longitude,
        receiveHeight = receiveHeight,
        precision = precision,
        logoUri = logoUri,
        stations = stations
    )
}
