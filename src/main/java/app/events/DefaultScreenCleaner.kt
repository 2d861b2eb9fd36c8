/*
 * Puts the weather card into its default state on the dashboard and in the geo drawer, both
 * through updateWeatherVisibility(true, false), and leaves GPS errors to the shared dialog helper.
 */
package app.events

import androidx.fragment.app.Fragment
import app.home.GeoFragment
import app.home3.DashboardFragment
import app.home3.weather
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel

class DefaultScreenCleaner : WeatherCardRenderer {

    override fun render(fragment: DashboardFragment) {
        with(fragment.binding.weather) {
            fragment.updateWeatherVisibility(true, false)
            // Null clears a listener a previous renderer may have set, so taps on the card do
            // nothing.
            root.setOnClickListener(null)
        }
    }

    override fun renderDrawer(fragment: GeoFragment) {
        with(fragment.binding.weatherCard) {
            fragment.updateWeatherVisibility(true, false)
            root.setOnClickListener(null)
        }
    }

    override fun showGpsError(fragment: Fragment, model: RvCoordinatesViewModel) {
        WeatherCardRenderer.GpsErrorDialogs.showGpsErrorDialog(fragment, model)
    }

}
