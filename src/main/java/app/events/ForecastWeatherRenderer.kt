/*
 * Fills the weather card from a WeatherForecast in two hosts: render targets the dashboard and
 * renderDrawer the GeoFragment. Both write the rounded imperial temperature, a city and state line
 * and an SVG icon decoded from base64 and loaded through Glide. Both then switch the card to its
 * non-loading, non-error look and install a click listener with a null error id, so taps take that
 * listener's else branch. GPS errors open the shared dialog in WeatherCardRenderer.
 */
package app.events

import android.graphics.drawable.Drawable
import kotlin.math.roundToInt
import androidx.fragment.app.Fragment
import app.home.GeoFragment
import app.home3.DashboardFragment
import app.home3.weatherCard
import app.home3.weatherIcon
import app.home3.temperature
import app.home3.city
import app.util2.ImageUtils
import app.util2.joinNonEmpty
import app.weather.WeatherForecast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.geo.RvCoordinatesViewModel

class ForecastWeatherRenderer(private val forecast: WeatherForecast) : WeatherCardRenderer {

    override fun render(fragment: DashboardFragment) {
        fragment.run {
            binding.weatherCard.apply {
                // Temperature goes through roundToInt before filling the imperial format.
                temperature.text = getString(R.string.temperature_imperial_format, forecast.temperature.imperialValue.roundToInt().toString())
                // City and state abbreviation are combined by joinNonEmpty with ", " as the
                // separator.
                city.text = arrayOf(forecast.city, forecast.stateAbbreviation).asList().joinNonEmpty(", ")
                val drawable = ImageUtils.decodeSvgBase64(forecast.weatherIcon)
                Glide.with(weatherIcon).`as`(Drawable::class.java).load(drawable)
                    .apply(com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(weatherIcon)
                updateWeatherVisibility(isLoading = false, hasError = false)
            }
            // The labelled this hands this renderer to the listener. The plain this is the
            // fragment from run, which serves as host when the GPS dialog is shown.
            binding.weatherCard.root.setOnClickListener(HomeCardClickListener(fragment, null, this@ForecastWeatherRenderer, this))
        }
    }

    override fun showGpsError(fragment: Fragment, rvCoordinatesViewModel: RvCoordinatesViewModel) {
        WeatherCardRenderer.GpsErrorDialogs.showGpsErrorDialog(fragment, rvCoordinatesViewModel)
    }

    override fun renderDrawer(fragment: GeoFragment) {
        fragment.run {
            binding.weatherCard.apply {
                // Same formatting as render. roundToInt rounds ties upward, so 71.5 becomes "72"
                // and 71.4 becomes "71" before the format string is filled.
                temperature.text = getString(R.string.temperature_imperial_format, forecast.temperature.imperialValue.roundToInt().toString())
                city.text = arrayOf(forecast.city, forecast.stateAbbreviation).asList().joinNonEmpty(", ")
                val drawable = ImageUtils.decodeSvgBase64(forecast.weatherIcon)
                Glide.with(weatherIcon).`as`(Drawable::class.java).load(drawable)
                    .apply(com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(weatherIcon)
                // This host's updateWeatherVisibility takes showProgress and showError, where the
                // dashboard's version takes isLoading and hasError.
                updateWeatherVisibility(showProgress = false, showError = false)
            }
            binding.weatherCard.root.setOnClickListener(SecondaryCardClickListener(fragment, null, this@ForecastWeatherRenderer, fragment))
        }
    }
}
