/*
 * Redraws the tower map when a tower load succeeds. It records the tower's point and zooms to it,
 * draws four nested radius rings, places a tinted centre marker, and pins one inflated view for
 * each station that has channels. Each kind of annotation has its own manager on the fragment and
 * is cleared before new ones are created, so repeated loads replace the markers instead of
 * stacking them. Loading results, error results and null data leave the map unchanged.
 */
package valbeno

import android.view.View
import com.bumptech.glide.Glide
import com.mapbox.geojson.Point
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.valbeno.ValbeNoFragment
import app.home.MapAnnotationHelper
import androidx.core.content.res.ResourcesCompat
import app.tower.Tower
import app.tower.TowerViewData
import androidx.core.graphics.drawable.toBitmap
import app.util2.LoadState
import app.util2.Resource
import app.ui.binding.StationItemBinding

class MapStationsUpdater(private val fragment: ValbeNoFragment) : (Resource<Tower?>) -> Unit {
    override fun invoke(resource: Resource<Tower?>) {
        if (resource.status == LoadState.SUCCESS) {
            val tower = resource.data
            if (tower != null) {
                val towerPointer = Point.fromLngLat(tower.longitude, tower.latitude)
                // This must be set before any station view can be clicked, because
                // StationClickListener measures the bearing from this point.
                fragment.lastPoint = towerPointer
                fragment.zoomToPoint(towerPointer)
                // Radius circles of 25, 50, 75 and 100 miles, in metres
                val circle1 = MapAnnotationHelper.circleFillOptions(
                    towerPointer,
                    40233.6,
                    fragment.resources,
                    false,
                    R.color.radius_close,
                    0.5
                )
                val circle2 = MapAnnotationHelper.circleFillOptions(
                    towerPointer,
                    80467.2,
                    fragment.resources,
                    false,
                    R.color.radius_low,
                    0.5
                )
                val circle3 = MapAnnotationHelper.circleFillOptions(
                    towerPointer,
                    120700.8,
                    fragment.resources,
                    false,
                    R.color.radius_medium,
                    0.5
                )
                val circle4 = MapAnnotationHelper.circleFillOptions(
                    towerPointer,
                    160934.4,
                    fragment.resources,
                    false,
                    R.color.radius_far,
                    0.5
                )
                // The previous tower's rings are deleted first, then the rings are created from
                // the 100-mile ring down to the 25-mile ring.
                fragment.polygonAnnotationManager.let { annotationManager ->
                    annotationManager.deleteAll()
                    annotationManager.create(circle4)
                    annotationManager.create(circle3)
                    annotationManager.create(circle2)
                    annotationManager.create(circle1)
                }

                // Center point marker
                fragment.pointAnnotationManager.deleteAll()
                // If no drawable comes back, the bitmap stays null and no centre marker is
                // created, while the rings and station markers are still drawn.
                val towerPointBitmapDescriptor =
                    ResourcesCompat.getDrawable(
                        fragment.requireContext().resources,
                        R.drawable.ic_rv_pointer,
                        fragment.requireContext().theme
                    )?.toBitmap()
                // This colour tints the pointer icon through withIconColor below.
                val towerPointColor =
                    fragment.requireContext().resources.getColor(
                        R.color.primary,
                        fragment.requireContext().theme
                    )
                val towerPointOptions =
                    towerPointBitmapDescriptor?.let { bitmapDescriptor ->
                        PointAnnotationOptions()
                            .withPoint(towerPointer)
                            .withDraggable(false)
                            .withIconAnchor(IconAnchor.CENTER)
                            .withIconImage(bitmapDescriptor)
                            .withIconColor(towerPointColor)
                    }
                towerPointOptions?.also {
                    fragment.pointAnnotationManager.create(it)
                }

                // Station markers
                val viewDataList = buildList {
                    // Each station becomes one TowerViewData that pairs its own inflated view with
                    // its coordinates; stations with no channels get no marker.
                    tower.stations.forEach { station ->
                        val channels = station.channels
                        if (channels.isEmpty()) {
                            // This only skips to the next station; it does not return from invoke.
                            return@forEach
                        }
                        // A fresh view is inflated for each station so every marker has its own
                        // logo and count.
                        val data = StationItemBinding.inflate(
                            fragment.layoutInflater,
                            fragment.binding.mvTowers
                        )

                        val point = Point.fromLngLat(station.longitude, station.latitude)

                        // Only the first channel's logo is shown, and the empty check above means
                        // first() cannot throw here.
                        channels.first().let {
                            // The URL is a plain concatenation of logoUri and networkLogo, with no
                            // separator added between them.
                            val logoUrl =
                                it.logoUri +
                                    it.networkLogo
                            Glide.with(fragment.requireContext()).load(logoUrl).into(
                                data.channelLogoView
                            )
                        }
                        val tvAmount = data.amountText
                        // The count badge appears only when a station has more than one channel;
                        // for example, three channels show "3", while a station with a single
                        // channel hides the badge.
                        tvAmount.visibility = if (channels.size > 1) View.VISIBLE else View.GONE
                        tvAmount.text = channels.size.toString()
                        // Tapping the marker opens this station's details.
                        val clickListener = StationClickListener(fragment, station)
                        data.rootView.setOnClickListener(clickListener)
                        add(TowerViewData(data.rootView, point))
                    }
                }
                // Station views from the previous load are removed before the new list is added.
                fragment.markerAnnotationManager.removeAllViewAnnotations()
                for (viewData in viewDataList) {
                    val annotationManager = fragment.markerAnnotationManager
                    val annotationView = viewData.stationView
                    // The view is anchored at its bottom, so its lower edge sits on the station
                    // coordinate, and allowOverlap lets markers of nearby stations show on top of
                    // each other instead of being hidden.
                    val viewAnnotation = ViewAnnotationOptions.Builder()
                        .geometry(viewData.point)
                        .anchor(ViewAnnotationAnchor.BOTTOM)
                        .allowOverlap(true)
                        .build()
                    annotationManager.addViewAnnotation(annotationView, viewAnnotation)
                }
            }
        }
    }
}
