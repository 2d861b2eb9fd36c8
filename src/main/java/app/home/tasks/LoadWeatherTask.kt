/*
 * Loads the current weather forecast for a map point and posts renderers to the weather live data.
 * The view model flag locationPermissionGranted acts as an in-progress guard: a run returns at
 * once when the flag is set, sets it while it works, and clears it on each return. A run first
 * posts a cleaner. It then posts a no-data renderer when there is no network, no point or a
 * near-zero coordinate. Otherwise it fetches the forecast, maps it to WeatherForecast and posts
 * either a forecast renderer or an error renderer.
 */
package app.home.tasks

import app.events.DefaultScreenCleaner
import app.events.ForecastWeatherRenderer
import app.events.NoDataWeatherRenderer
import app.util2.LoadState
import app.util2.map
import app.weather.WeatherForecast
import com.mapbox.geojson.Point
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.home.HomeViewModel
import java.util.Locale

class LoadWeatherTask(
    private val viewModel: HomeViewModel,
    private val point: Point?,
) {

    suspend fun run() {
        if (viewModel.locationPermissionGranted) return
        // Set before any suspending call, so an overlapping call returns at the guard above until
        // this run clears the flag.
        viewModel.locationPermissionGranted = true

        val networkAwareCleaner = DefaultScreenCleaner()
        viewModel.weatherLiveData.postValue(networkAwareCleaner)

        val center = point
        if (!viewModel.networkStatusListener.networkAvailableFlow.value || center == null) {
            val noDataWeatherRenderer = NoDataWeatherRenderer(
                R.string.weather_no_internet,
                R.drawable.ic_no_internet
            )
            viewModel.weatherLiveData.postValue(noDataWeatherRenderer)
            viewModel.locationPermissionGranted = false
            return
        }

        val latitude = String.format(Locale.US, "%.8f", center.latitude())
        val longitude = String.format(Locale.US, "%.8f", center.longitude())

        // Any coordinate from 0 up to just under 0.01 is treated as a GPS error. A negative value
        // such as -0.005 formats as "-0.00500000" and passes this check.
        if (latitude.startsWith("0.00", ignoreCase = false) || longitude.startsWith("0.00", ignoreCase = false)) {
            val noDataWeatherRenderer = NoDataWeatherRenderer(R.string.weather_gps_error)
            viewModel.weatherLiveData.postValue(noDataWeatherRenderer)
            viewModel.locationPermissionGranted = false
            return
        }

        val forecastResponse = viewModel
            .weatherRepository
            .fetchForecast(
                latitude.toDouble(),
                longitude.toDouble()
            )

        val mappedForecastResponse = forecastResponse
            .map { forecastData ->
                if (forecastData == null) return@map null

                WeatherForecast(
                    forecastData.localDateTime,
                    forecastData.epochTime,
                    forecastData.weatherText,
                    forecastData.hasPrecipitation,
                    forecastData.precipitationType,
                    forecastData.isDayTime,
                    forecastData.city,
                    forecastData.state,
                    forecastData.stateAbbreviation,
                    forecastData.country,
                    forecastData.weatherIcon,
                    WeatherForecast.Temperature(
                        forecastData.temperature.metricValue,
                        forecastData.temperature.imperialValue
                    )
                )
            }
        val forecast = mappedForecastResponse.data

        // Needs both a SUCCESS status and non-null data. Anything else is logged with the response
        // message and shown as a general weather error.
        if (mappedForecastResponse.status == LoadState.SUCCESS && forecast != null) {
            val currentLocationWeatherRenderer = ForecastWeatherRenderer(forecast)
            viewModel.weatherLiveData.postValue(currentLocationWeatherRenderer)
        }
        else {
            timber.log.Timber.w("Error with weather for RV: ${mappedForecastResponse.message}")
            val noDataWeatherRenderer = NoDataWeatherRenderer(R.string.weather_error)
            viewModel.weatherLiveData.postValue(noDataWeatherRenderer)
        }
        // Cleared after either outcome so the next call can fetch again.
        viewModel.locationPermissionGranted = false
    }
}
