package app.speedlimit

import speed.SignFormat
import speed.SpeedUnit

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
