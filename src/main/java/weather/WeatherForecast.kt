/*
 * Holds one weather forecast as an immutable value: time, conditions, location and a Temperature
 * with both metric and imperial readings, all passed to the constructor. equals and hashCode cover
 * every property, so two forecasts match only when every field matches, including the nested
 * Temperature. toString prints every field.
 */
package weather

import org.joda.time.DateTime

/**
 * localDateTime and epochTime are stored separately, and nothing here checks that they describe
 * the same moment. Joda's DateTime.equals also compares the chronology, so the same instant in two
 * time zones makes two forecasts unequal.
 */
class WeatherForecast(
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
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherForecast) return false

        if (localDateTime != other.localDateTime) return false
        if (epochTime != other.epochTime) return false
        if (weatherText != other.weatherText) return false
        if (hasPrecipitation != other.hasPrecipitation) return false
        if (precipitationType != other.precipitationType) return false
        if (isDayTime != other.isDayTime) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (stateAbbreviation != other.stateAbbreviation) return false
        if (country != other.country) return false
        if (weatherIcon != other.weatherIcon) return false
        if (temperature != other.temperature) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localDateTime.hashCode()
        result = 31 * result + epochTime.hashCode()
        result = 31 * result + weatherText.hashCode()
        result = 31 * result + hasPrecipitation.hashCode()
        // precipitationType is the only nullable field and adds 0 to the hash when null.
        result = 31 * result + (precipitationType?.hashCode() ?: 0)
        result = 31 * result + isDayTime.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + stateAbbreviation.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + weatherIcon.hashCode()
        result = 31 * result + temperature.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeatherForecastDomain(localDateTime=$localDateTime, epochTime=$epochTime, weatherText=$weatherText, hasPrecipitation=$hasPrecipitation, precipitationType=$precipitationType, isDayTime=$isDayTime, city=$city, state=$state, stateAbbreviation=$stateAbbreviation, country=$country, weatherIcon=$weatherIcon, temperature=$temperature)"
    }

    /**
     * Both values are kept as given: the class does not convert one into the other or check that
     * they agree. Comparison uses Double.compareTo, so NaN equals NaN and 0.0 differs from -0.0,
     * matching Double.hashCode.
     */
    class Temperature(
        val metricValue: Double,
        val imperialValue: Double
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Temperature) return false

            if (metricValue.compareTo(other.metricValue) != 0) return false
            if (imperialValue.compareTo(other.imperialValue) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            var result = metricValue.hashCode()
            result = 31 * result + imperialValue.hashCode()
            return result
        }

        override fun toString(): String {
            return "Temperature(metricValue=$metricValue, imperialValue=$imperialValue)"
        }
    }

}
