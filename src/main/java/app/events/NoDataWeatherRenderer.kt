/*
 * Shows the weather card's error look when there is no forecast. The given text and an icon, a
 * no-data drawable by default, replace the reading, and the card is flagged as errored. The click
 * listener receives textResId, so a tap can act on that specific message.
 */
package app.events

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.home.GeoFragment
import app.home3.DashboardFragment
import app.home3.weatherCard
import app.home3.weatherIcon
import app.home3.error
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel

class NoDataWeatherRenderer(
    @StringRes
    private val textResId: Int,
    @DrawableRes
    private val iconResId: Int = R.drawable.ic_no_weather_data
) : WeatherCardRenderer {

    override fun render(fragment: DashboardFragment) {
        fragment.run {
            binding.weatherCard.apply {
                error.text = getString(textResId)
                weatherIcon.setImageResource(iconResId)
                updateWeatherVisibility(isLoading = false, hasError = true)
            }
            // Passing textResId lets HomeCardClickListener choose the response. For example,
            // no_subscription_weather navigates to the memberships page.
            binding.weatherCard.root.setOnClickListener(HomeCardClickListener(fragment, textResId, this@NoDataWeatherRenderer, fragment))
        }
    }

    override fun showGpsError(fragment: Fragment, rvCoordinatesViewModel: RvCoordinatesViewModel) {
        WeatherCardRenderer.GpsErrorDialogs.showGpsErrorDialog(fragment, rvCoordinatesViewModel)
    }

    override fun renderDrawer(fragment: GeoFragment) {
        fragment.run {
            binding.weatherCard.apply {
                // The drawer always shows temperature_missing instead of textResId. Its click
                // listener still receives textResId, so the tap action follows the original
                // reason.
                error.text = getString(R.string.temperature_missing)
                weatherIcon.setImageResource(iconResId)
                updateWeatherVisibility(showProgress = false, showError = true)
            }
            binding.weatherCard.root.setOnClickListener(SecondaryCardClickListener(fragment, textResId, this@NoDataWeatherRenderer, fragment))
        }
    }
}
