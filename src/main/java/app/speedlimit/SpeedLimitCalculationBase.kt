package app.speedlimit

import com.mapbox.navigator.SpeedLimitSign as SignFormat
import com.mapbox.navigator.SpeedLimitUnit as SpeedUnit

sealed class SpeedLimitCalculationBase {
    /**
     * Speed is held in km/h; unit and sign format travel alongside it.
     */
    data class SpeedLimitCalculation(
        val speedKPH: Int,
        val speedUnit: SpeedUnit,
        val signFormat: SignFormat
    ) : SpeedLimitCalculationBase()
}
