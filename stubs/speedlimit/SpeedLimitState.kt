// Stand-in for the Mapbox Navigation SDK's speed limit value (not served), under the name the app's merged speed limit callback imports: the limit, its sign format and the formatter that writes it.
package speedlimit

import com.mapbox.navigator.SpeedLimitSign

class SpeedLimitState(
    val speedKPH: Int,
    val sign: SpeedLimitSign,
    val formatter: Formatter,
) {
    /** Writes a speed limit value as the sign shows it. */
    fun interface Formatter {
        fun format(state: SpeedLimitState): String
    }
}
