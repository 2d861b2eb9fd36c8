/*
 * Declares a Retrofit GET to weather/forecast/current, sending latitude, longitude and the details
 * flag as lat, long and details query parameters.
 */
package weather2

import retrofit2.Call
import data.weather.WeatherForecastEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherApi {

    @GET("weather/forecast/current")
    fun getCurrentForecast(
        @Query("lat") latitude: Double,
        @Query("long") longitude: Double,
        @Query("details") details: Boolean,
    ): Call<WeatherForecastEntity>
}
