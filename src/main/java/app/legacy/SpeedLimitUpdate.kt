package app.legacy

import functional.Transform
import com.mapbox.navigator.SpeedLimitSign
import com.mapbox.navigator.SpeedLimitUnit

/**
 * Data class to hold speed limit information to pass through to formatters.
 *
 * @param speed Current constraining speed.
 * @param speedUnit Current speed unit.
 * @param signFormat Current speed sign format
 * @param speedLimitFormatter Speed sign formatter
 */
@Deprecated(message = "Deprecated")
public class SpeedLimitUpdate(
  public val speed: Int,
  public val speedUnit: SpeedLimitUnit,
  public val signFormat: SpeedLimitSign,
  public val speedLimitFormatter: Transform<SpeedLimitUpdate, String>,
)
