/*
 * Contract for weather card renderers. render draws on the dashboard and renderDrawer on
 * GeoFragment. showGpsError is what both click listeners call for the weather_gps_error string.
 * GpsErrorDialogs holds the single dialog that both shown renderers delegate to.
 */
package app.events

import androidx.fragment.app.Fragment
import app.home.GeoFragment
import app.home3.DashboardFragment
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel

interface WeatherCardRenderer {

    fun render(fragment: DashboardFragment)

    fun showGpsError(fragment: Fragment, rvCoordinatesViewModel: RvCoordinatesViewModel)

    fun renderDrawer(fragment: GeoFragment)

    object GpsErrorDialogs {

        fun showGpsErrorDialog(fragment: Fragment, rvCoordinatesViewModel: RvCoordinatesViewModel) {
            fragment.run {
                // OK maps to DismissDialogAction, which only dismisses. The neutral refresh button
                // refreshes coordinates first and then dismisses.
                FragmentDialogs.showConfirmDialog(
                    this,
                    getString(R.string.weather_gps_error),
                    getString(R.string.weather_gps_error_message),
                    getString(R.string.dialog_ok),
                    DismissDialogAction,
                    neutralButtonText = getString(R.string.weather_gps_error_refresh),
                    neutralAction = GpsErrorRefreshAction(rvCoordinatesViewModel),
                    cancelable = true
                )
            }
        }
    }
}
