/*
 * Redraws the scan map from a list of stations. If a centre point is set, it moves the camera
 * there and replaces the distance rings around it. It then builds one marker bubble for each
 * station that has channels and swaps the old marker annotations for the new ones. The centre
 * point comes from the fragment, and MapPointSelectedLambda sets it, so a refresh before any point
 * is chosen draws markers only.
 */
package app.lornelin

import android.view.View
import com.bumptech.glide.Glide
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoScanMapFragment
import app.home.MapAnnotationHelper
import app.tower.Tower
import app.tower.TowerViewData
import app.ui.binding.StationItemBinding

class MarkerRefreshLambda(private val mapFragment: AlbevoScanMapFragment) : (List<Tower.AlbeVoStation>) -> Unit {
    override operator fun invoke(stations: List<Tower.AlbeVoStation>) {
        // With no centre point, the camera and rings are left as they are.
        mapFragment.centerPoint?.let { mapCenter ->
            val cameraOptions = CameraOptions.Builder().center(mapCenter).zoom(6.0).build()
            mapFragment.binding.mapView.getMapboxMap().setCamera(cameraOptions)

            // rings at 25, 50, 75 and 100 miles, given in metres
            val centerCircleOptions = MapAnnotationHelper.circleFillOptions(
                mapCenter,
                40233.6,
                mapFragment.resources,
                false,
                R.color.radius_close,
                0.5
            )
            val lowCircleOptions = MapAnnotationHelper.circleFillOptions(
                mapCenter,
                80467.2,
                mapFragment.resources,
                false,
                R.color.radius_low,
                0.5
            )

            val mediumCircleOptions = MapAnnotationHelper.circleFillOptions(
                mapCenter,
                120700.8,
                mapFragment.resources,
                false,
                R.color.radius_medium,
                0.5
            )
            val farCircleOptions = MapAnnotationHelper.circleFillOptions(
                mapCenter,
                160934.4,
                mapFragment.resources,
                false,
                R.color.radius_far,
                0.5
            )
            // Deleting every polygon first keeps rings from an earlier refresh from piling up
            // under the new ones.
            mapFragment.polygonAnnotationManager.deleteAll()

            // The rings are created from largest to smallest, so each smaller ring is added after
            // the ring that encloses it.
            mapFragment.polygonAnnotationManager.create(farCircleOptions)
            mapFragment.polygonAnnotationManager.create(mediumCircleOptions)
            mapFragment.polygonAnnotationManager.create(lowCircleOptions)
            mapFragment.polygonAnnotationManager.create(centerCircleOptions)
        }

        val towerViewData: List<TowerViewData> = stations.mapNotNull { station ->
            val channels = station.channels
            // A station with no channels yields null, and mapNotNull drops it, so it gets no
            // marker.
            if (channels.isEmpty())
                return@mapNotNull null
            val binding: StationItemBinding = StationItemBinding.inflate(mapFragment.layoutInflater, mapFragment.binding.mapView)
            // fromLngLat takes longitude first, which is the reverse of the usual latitude,
            // longitude order.
            val point = Point.fromLngLat(station.longitude, station.latitude)

            // Only the first channel's logo is shown on a bubble, however many channels the
            // station has.
            val channel = channels.first()
            val logoSuffix = channel.logoUri + channel.networkLogo
            Glide.with(mapFragment.requireContext())
                .load(logoSuffix)
                .fitCenter()
                .into(binding.channelLogoView)
            // The count badge appears only for stations with several channels. Three channels show
            // "3", while a single channel hides the badge.
            binding.tvAmount.visibility = if (channels.size > 1) View.VISIBLE else View.GONE
            binding.tvAmount.text = channels.size.toString()

            val bubble = binding.rootLayout
            bubble.setOnClickListener(CameraDisableLambda())
            return@mapNotNull TowerViewData(bubble, point)
        }

        // Markers from an earlier refresh are removed so they do not stack on the map.
        mapFragment.markerAnnotationManager.removeAllViewAnnotations()
        // Each bubble is anchored by its bottom edge at the station's point. Overlap is allowed,
        // so nearby stations all stay visible.
        towerViewData.forEach { data ->
            mapFragment.markerAnnotationManager.addViewAnnotation(
                view = data.stationView,
                options = viewAnnotationOptions {
                    geometry(data.point)
                    anchor(ViewAnnotationAnchor.BOTTOM)
                    allowOverlap(true)
                }
            )
        }
    }
}
