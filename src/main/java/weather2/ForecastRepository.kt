package weather2

import app.auth3.ApiResponseHandler
import app.util2.Resource
import app.util2.map
import data.weather.WeatherForecastEntity
import dates.DateFormatter
import weather.WeatherForecast

class ForecastRepository(
    private val weatherService: WeatherApi,
    private val requestExecutor: ApiResponseHandler
) {

    /**
     * Converts the entity to the domain model; a null entity yields null.
     */
    object ForecastMapper : Function1<WeatherForecastEntity?, WeatherForecast?> {

        override fun invoke(input: WeatherForecastEntity?): WeatherForecast? {
            return input?.let {
                // localDateTime is parsed with pattern yyyy-MM-dd'T'HH:mm:ssZZ; the temperature
                // keeps both imperial and metric values as received, with no conversion.
                WeatherForecast(
                    localDateTime = DateFormatter.parseDateTime(it.localDateTime, "yyyy-MM-dd'T'HH:mm:ssZZ"),
                    epochTime = it.epochTime,
                    weatherText = it.weatherText,
                    hasPrecipitation = it.hasPrecipitation,
                    precipitationType = it.precipitationType,
                    isDayTime = it.isDayTime,
                    city = it.city,
                    state = it.state,
                    stateAbbr = it.stateAbbr,
                    country = it.country,
                    weatherIcon = it.weatherIcon,
                    temperature = WeatherForecast.Temperature(
                        imperialValue = it.temp.imperialValue,
                        metricValue = it.temp.metricValue,
                    )
                )
            }

        }
    }

    /**
     * Asks for current conditions with details set to true, then maps the wrapped result through
     * ForecastMapper.
     */
    suspend fun fetchForecast(latitude: Double, longitude: Double): Resource<WeatherForecast> {
        val weatherCall = weatherService.getCurrentForecast(latitude, longitude, true)
        return requestExecutor.executeSafely(weatherCall, true)
            .map(ForecastMapper)
    }
}
