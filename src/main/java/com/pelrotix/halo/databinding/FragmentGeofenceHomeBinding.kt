package com.pelrotix.halo.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.binding.GeofenceListBinding
import com.google.android.material.appbar.MaterialToolbar
import com.mapbox.maps.MapView
import com.pelrotix.halo.R

/**
 * The views of fragment_geofence_home. The geofence list pane ([geofenceList]), the content view and
 * the locations header stand only in the layouts that have them; on a phone the list lives in a
 * bottom sheet instead.
 */
class FragmentGeofenceHomeBinding(
    private val rootView: LinearLayout,
    val tbGeofenceHome: MaterialToolbar,
    val lsGeofencesLoading: View,
    val mapView: MapView,
    val ivFindUser: ImageView,
    val ivMapStyle: ImageView,
    val contentView: View?,
    val tvGeofenceLocationsHeader: TextView?,
    val geofenceList: GeofenceListBinding?
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentGeofenceHomeBinding {
            fun <T : View> required(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentGeofenceHomeBinding(
                view as LinearLayout,
                required(R.id.tbGeofenceHome),
                required(R.id.lsGeofencesLoading),
                required(R.id.mapView),
                required(R.id.ivFindUser),
                required(R.id.ivMapStyle),
                view.findViewById(R.id.contentView),
                view.findViewById(R.id.tvGeofenceLocationsHeader),
                view.findViewById<View>(R.id.geofenceList)?.let(GeofenceListBinding::bind)
            )
        }
    }
}
