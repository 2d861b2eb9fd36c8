/*
 * Holds the inputs of a speed limit calculation: the limit in km/h, its display unit and its sign
 * format.
 */
package app.speedlimit

import com.mapbox.navigator.SpeedLimitSign
import com.mapbox.navigator.SpeedLimitUnit

sealed class SpeedLimitCalculationBase {
    data class SpeedLimitCalculation(
        val speedKPH: Int,
        val speedUnit: SpeedLimitUnit,
        val signFormat: SpeedLimitSign
    ) : SpeedLimitCalculationBase()
}
