package localization

import com.mapbox.api.directions.v5.DirectionsCriteria
import java.util.Locale

/** The units spoken guidance uses; [value] is the Directions API's voice_units value. */
enum class UnitType(val value: String) {
    METRIC(DirectionsCriteria.METRIC),
    IMPERIAL(DirectionsCriteria.IMPERIAL)
}

object UnitTypeUtils {
    /** Countries that measure road distances in miles. */
    private val imperialCountries = setOf("US", "LR", "MM", "GB")

    /** Imperial units for a locale of a country that uses them, metric for any other. */
    fun unitTypeFor(locale: Locale): UnitType =
        if (locale.country.uppercase(Locale.ROOT) in imperialCountries) UnitType.IMPERIAL else UnitType.METRIC
}
