/*
 * Carries a computed speed limit as the only update kind.
 */
package app.speedlimit

import speed.SpeedLimit

sealed class SpeedLimitUpdate {
    data class CalculateSpeedLimitUpdate(val speedLimit: SpeedLimit) : SpeedLimitUpdate()
}
