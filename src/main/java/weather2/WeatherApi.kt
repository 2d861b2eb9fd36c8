package weather2

import d50.d_2
import data.weather.WeatherForecastEntity
import g50.f_2
import g50.t_2

interface WeatherApi {

    /**
     * Query keys are lat, long and details.
     */
    @f_2("weather/forecast/current")
    fun getCurrentForecast(
        @t_2("lat") latitude: Double,
        @t_2("long") longitude: Double,
        @t_2("details") details: Boolean,
    ): d_2<WeatherForecastEntity>
}
