/*
 * Holds one forecast entry: local and epoch time, condition text, precipitation, day flag, place
 * names, icon, and a Temperature giving metric and imperial values.
 */
package app.weather

import org.joda.time.DateTime

data class WeatherForecast(
    val localDateTime: DateTime,
    val epochTime: Long,
    val weatherText: String,
    val hasPrecipitation: Boolean,
    val precipitationType: String?,
    val isDayTime: Boolean,
    val city: String,
    val state: String,
    val stateAbbreviation: String,
    val country: String,
    val weatherIcon: String,
    val temperature: Temperature
) {
    data class Temperature(
        val metricValue: Double,
        val imperialValue: Double
    )
}
