/*
 * Shows a Mapbox map of towers with a fixed radius legend, a compass and a button that recenters
 * the map on the user's last known location. The view model is shared with the host activity: its
 * location seeds the first camera position and the find-user button, and its tower list is passed
 * to a MapStationsUpdater built from this fragment. onViewCreated assigns the three lateinit
 * annotation managers before it creates that updater and observes towerList, so code that reaches
 * them through the fragment from then on finds them set.
 */
package com.pelrotix.halo.ui.utilities.valbeno

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.home.MapAnnotationHelper
import app.tower.TowerDistance
import app.valbeno.ui.RadiusAdapter
import androidx.navigation.fragment.NavHostFragment
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentChannelsMapBinding
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import valbeno.MapStationsUpdater
import androidx.fragment.app.Fragment

class ValbeNoFragment: Fragment(R.layout.fragment_channels_map) {
    companion object {
        private const val SEARCH_POINT_LAYER_ID = "SEARCH_POINT_LAYER_ID"
    }

    /**
     * The view binding delegate binds to the fragment's view, so it can only be read while that
     * view exists, from onViewCreated onward.
     */
    val binding by viewBinding(FragmentChannelsMapBinding::bind)
    /**
     * Scoped to the host activity, so other fragments of the same activity get this same instance
     * and its data outlives this fragment's view.
     */
    val viewModel: ChannelsViewModel by activityViewModels()
    /**
     * Lazy, so the lookup waits until first use, when the fragment is attached inside a
     * NavHostFragment.
     */
    private val navController by lazy { NavHostFragment.findNavController(this) }
    val navigator get() = navController
    private val legendAdapter = RadiusAdapter()
    /**
     * The three lateinit managers throw if read before onViewCreated assigns them.
     */
    lateinit var pointAnnotationManager: PointAnnotationManager
    lateinit var polygonAnnotationManager: PolygonAnnotationManager
    lateinit var markerAnnotationManager: ViewAnnotationManager
    var lastPoint: Point? = null

    /**
     * Jumps without animation to zoom 6.0, closer than the 3.0 used for the first camera position.
     */
    fun zoomToPoint(point: Point) {
        binding.mvTowers.getMapboxMap().setCamera(
            CameraOptions.Builder().center(point).zoom(6.0).build()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivFindUser.setOnClickListener {
            // If no location has arrived yet the value is null and the click does nothing;
            // Point.fromLngLat takes longitude first.
            viewModel.locationLiveData.value?.run {
                zoomToPoint(Point.fromLngLat(this.longitude, this.latitude))
            }
        }

        binding.rvLegend.adapter = legendAdapter
        binding.rvLegend.layoutManager = LinearLayoutManager(requireContext())
        // The legend always shows these four fixed bands, 25, 50, 75 and 100, each with its own
        // color resource.
        legendAdapter.submitList(
            listOf(
                TowerDistance(25.0, R.color.radius_close),
                TowerDistance(50.0, R.color.radius_low),
                TowerDistance(75.0, R.color.radius_medium),
                TowerDistance(100.0, R.color.radius_far)
            )
        )

        // Disabling fade keeps the compass visible even when the map faces north.
        binding.mvTowers.compass.apply {
            visibility = true
            clickable = true
            marginTop = 40f
            marginRight = 16f
            fadeWhenFacingNorth = false
        }

        pointAnnotationManager = binding.mvTowers.annotations
            .createPointAnnotationManager(AnnotationConfig(layerId = SEARCH_POINT_LAYER_ID))

        // Given positionally, the id fills AnnotationConfig's belowLayerId, so polygons are drawn
        // beneath the point annotations' layer.
        polygonAnnotationManager = binding.mvTowers.annotations
            .createPolygonAnnotationManager(AnnotationConfig(SEARCH_POINT_LAYER_ID))

        markerAnnotationManager = binding.mvTowers.viewAnnotationManager

        // Start at the user's last known location, or at the default center if none is known yet.
        val lastCenter = viewModel.locationLiveData.value?.run {
            Point.fromLngLat(longitude, latitude)
        } ?: MapAnnotationHelper.defaultCenter
        // Zoom 3.0 gives a wide first view around the user or the default center.
        binding.mvTowers.getMapboxMap().setCamera(
            CameraOptions.Builder()
                .center(lastCenter)
                .zoom(3.0)
                .build()
        )

        // Each view creation builds a new updater, and the observer is tied to the view lifecycle,
        // so it stops with the view and LiveData delivers any current list as soon as it becomes
        // active.
        val mapStationsUpdated = MapStationsUpdater(this@ValbeNoFragment)
        viewModel.towerList.observe(viewLifecycleOwner) { towerList ->
            mapStationsUpdated.invoke(towerList)
        }
    }
}
