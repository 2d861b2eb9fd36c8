/*
 * Maps one weather forecast JSON object onto Kotlin properties through Gson, with the temperature
 * decoded into a nested object.
 */
package data.weather

import com.google.gson.annotations.SerializedName

/**
 * The time arrives both as a local date-time string and as a numeric epoch value; of all the
 * fields, only precipitationType is declared nullable.
 */
data class WeatherForecastEntity(
    @SerializedName("local_date_time") val localDateTime: String,
    @SerializedName("epoch_time") val epochTime: Long,
    @SerializedName("weather_text") val weatherText: String,
    @SerializedName("has_precipitation") val hasPrecipitation: Boolean,
    @SerializedName("precipitation_type") val precipitationType: String?,
    @SerializedName("is_day_time") val isDayTime: Boolean,
    @SerializedName("city") val city: String,
    @SerializedName("state") val state: String,
    @SerializedName("state_abbr") val stateAbbreviation: String,
    @SerializedName("country") val country: String,
    @SerializedName("weather_icon") val weatherIcon: String,
    @SerializedName("temp") val temperature: Temperature
) {
    /**
     * Carries metric and imperial readings side by side; no conversion happens here, so callers
     * pick one.
     */
    data class Temperature(
        @SerializedName("metric_value") val metricValue: Double,
        @SerializedName("imperial_value") val imperialValue: Double
    )
}
