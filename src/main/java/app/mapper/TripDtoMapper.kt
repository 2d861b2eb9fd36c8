package app.mapper

import app.geofence.Geofence
import app.geofence.GeofenceShape
import app.geofence2.GeofenceDomain
import app.home.GeofenceOptions
import app.model.GeofenceEntity
import app.model.GeofencePostEntity
import app.model.page.DataListWrapper
import com.mapbox.geojson.Point
import java.util.Locale

fun GeofenceEntity.toRouteModel() = GeofenceDomain(
    id = id,
    nickname = nickname,
    attributes = attributes?.data?.map {
        GeofenceDomain.Attributes(
            value = it.value, it.requirement?.let { requirement ->
                GeofenceDomain.Attributes.Requirement(
                    id = requirement.id,
                    name = requirement.name,
                    validationRule = requirement.validationRule,
                    description = requirement.description,
                )
            }
        )
    }?.let {
        DataListWrapper(it, attributes.meta)
    },
    coordinates = coordinates?.data?.map {
        GeofenceDomain.Coordinates(
            sequenceNumber = it.sequenceNumber,
            latitude = it.latitude,
            longitude = it.longitude
        )
    }?.let { DataListWrapper(it, coordinates.meta) },
    type = type?.let { type ->
        GeofenceDomain.Type(
            id = type.id,
            name = type.name,
            description = type.description
        )
    }
)

/**
 * Converts a [com.mapbox.geojson.Point] into a [GeofencePostEntity.Coordinates].
 */
private fun roundToSevenDecimals(value: Double) = String.format(Locale.ENGLISH, "%.7f", value).toDouble()

private fun Point.toLatLngDto() = GeofencePostEntity.Coordinates(
    latitude = roundToSevenDecimals(latitude()),
    longitude = roundToSevenDecimals(longitude())
)

fun GeofenceOptions.toRouteRequest(nickname: String) = GeofencePostEntity(
    geofenceTypeId = if (this is GeofenceOptions.CircleGeofenceOptions) 1 else 2,
    nickname = nickname,
    radius = (this as? GeofenceOptions.CircleGeofenceOptions)?.radius?.let {
        // Only circles carry a radius, rounded like the coordinates; other shapes send null.
        String.format(Locale.ENGLISH, "%.7f", it).toDouble()
    },
    coordinates = if (this is GeofenceOptions.PolygonGeofenceOptions) {
        // Polygons send the annotation's first ring without its first point, keeping ring order.
        // This needs points to hold at least one ring.
        annotation.points[0].drop(1).map { item -> item.toLatLngDto() }
    } else {
        // A circle sends its center as the only coordinate.
        listOf(center.toLatLngDto())
    },
    focusPoint = if (this is GeofenceOptions.PolygonGeofenceOptions) {
        // A polygon also sends its center as a "lat,lng" string; circles leave focusPoint null.
        center.toLatLngDto().run { "$latitude,$longitude" }
    } else {
        null
    }
)

fun GeofenceDomain.toDomainRoute() = Geofence(
    geofenceId = id,
    nickname = nickname,
    attributes = attributes?.data?.map {
        Geofence.Attributes(
            value = it.value, it.requirement?.let { requirement ->
                Geofence.Attributes.Requirement(
                    id = requirement.id,
                    name = requirement.name,
                    validationRule = requirement.validationRule,
                    description = requirement.description,
                )
            }
        )
    },
    coordinates = coordinates?.data?.map {
        Geofence.Coordinates(
            sequenceNumber = it.sequenceNumber,
            latitude = it.latitude,
            longitude = it.longitude
        )
    },
    type = type?.let { type ->
        Geofence.Type2(
            type = if (type.id == 1) GeofenceShape.Round else GeofenceShape.Polygon,
            name = type.name,
            description = type.description
        )
    }
)

/** The mappings above, called as TripDtoMapper.name(value, ...). */
object TripDtoMapper {
    fun toRouteModel(entity: GeofenceEntity) = entity.toRouteModel()

    fun toRouteRequest(options: GeofenceOptions, nickname: String) = options.toRouteRequest(nickname)

    fun toDomainRoute(domain: GeofenceDomain) = domain.toDomainRoute()
}
