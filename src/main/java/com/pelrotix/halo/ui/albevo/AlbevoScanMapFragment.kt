/*
 * Shows a map of towers centred on the last known location. It wires the shared view model's
 * signal, location and channel-summary streams to observers built around this fragment. It sets up
 * annotation managers so that polygons render beneath the search-point layer. The map view's
 * view-annotation manager is exposed for station markers.
 */
package com.pelrotix.halo.ui.albevo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.pelrotix.halo.databinding.FragmentAlbevoScanMapBinding
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel
import app.lornelin.ChannelInfoObserver
import app.lornelin.MapPointSelectedLambda
import app.lornelin.MarkerRefreshLambda
import scanning.ScanMapBaseFragment

class AlbevoScanMapFragment : ScanMapBaseFragment()
{
    val viewBinding: FragmentAlbevoScanMapBinding by viewBinding(FragmentAlbevoScanMapBinding::bind)
    /** The name the screen's helper classes (app.lornelin) use for the binding. */
    val binding get() = viewBinding
    private val viewModel by activityViewModels<AlbevoHomeViewModel>()
    private val navController by lazy { findNavController() }

    var centerPoint: Point? = null
    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var polygonAnnotationManager: PolygonAnnotationManager
    private var viewAnnotationManager: ViewAnnotationManager? = null

    /** Places the station markers (view annotations) on the towers map. */
    val markerAnnotationManager: ViewAnnotationManager get() = viewBinding.mvTowers.viewAnnotationManager

    override fun onViewCreated(
	view: View,
	savedInstanceState: Bundle?,
    )
    {
	super.onViewCreated(view, savedInstanceState)

	val mapboxMap = viewBinding.mvTowers.getMapboxMap()
	// Falls back to a fixed center when no location is known yet
	val cameraOptions =
	    CameraOptions.Builder().center(
		Point.fromLngLat(viewModel.locationLiveData.value?.longitude ?: -91.1129, viewModel.locationLiveData.value?.latitude ?: 40.8075)
	    ).zoom(6.0).build()
	mapboxMap.setCamera(cameraOptions)

	// All three observers are scoped to viewLifecycleOwner, so they detach when the view is
	// destroyed and re-attach on a new view.
	viewModel.signalStatusLiveData.observe(viewLifecycleOwner, ChannelInfoObserver(this@AlbevoScanMapFragment))
	viewModel.lastLocationLiveData.observe(viewLifecycleOwner, MapPointSelectedLambda(this@AlbevoScanMapFragment))
	viewModel.channelSummariesLiveData.observe(viewLifecycleOwner, MarkerRefreshLambda(this@AlbevoScanMapFragment))

	val annotationApi = viewBinding.mvTowers.annotations
	val pointAnnotationManager =
	    annotationApi.createPointAnnotationManager(AnnotationConfig(layerId = SEARCH_POINT_LAYER_ID))
	// belowLayerId names the point manager's layer, so polygons draw under the points; the point
	// manager is created first.
	polygonAnnotationManager = annotationApi.createPolygonAnnotationManager(AnnotationConfig(belowLayerId = SEARCH_POINT_LAYER_ID))
	viewAnnotationManager = viewBinding.mvTowers.viewAnnotationManager
    }

    companion object
    {
	// Layer id shared by both annotation managers to fix their drawing order.
	private const val SEARCH_POINT_LAYER_ID = "SEARCH_POINT_LAYER_ID"
    }
}
