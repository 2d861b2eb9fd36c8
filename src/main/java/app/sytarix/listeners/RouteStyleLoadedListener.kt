/*
 * Runs once the guidance map style has loaded. It converts the view model's selected route into a
 * single navigation route with a remote origin and gives it to the map controller. It then shows
 * the sound, overview and trip-progress controls, shows the replay button only when replay is
 * enabled, and asks the navigation camera to update. With no selected route it returns before
 * touching any view.
 */
package app.sytarix.listeners

import android.view.View

import com.mapbox.maps.Style
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment

import routing.RouteConverter
import routing.RouterOrigin

class RouteStyleLoadedListener(val fragment: RouteGuidanceFragment) :
    Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        val route = fragment.findMyRvViewModel
            .selectedRoute ?: return

        val routerOrigin = RouterOrigin.Remote

        val ml = listOf(
            RouteConverter.toNavigationRoute(
                route, routerOrigin
            )
        )
        fragment.mapController.setRoutes(ml, 0, null)
        val binding = fragment.viewBinding!!
        binding.soundButton.visibility = View.VISIBLE
        binding.routeOverview.visibility = View.VISIBLE
        binding.cvTripProgress.visibility = View.VISIBLE
        binding.btnStartReplay.visibility = when (fragment.appViewModel.isReplayEnabled()) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        fragment.navigationCamera.requestCameraUpdate()
    }
}
