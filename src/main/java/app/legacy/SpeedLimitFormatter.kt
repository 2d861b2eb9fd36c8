/*
 * Turns a speed limit update into display text. The sign format chooses between the localized
 * max-speed string for MUTCD and a bare number for any other sign. The unit chooses whether the
 * speed is shown as it is or converted to mph.
 */
package app.legacy

import android.content.Context
import com.pelrotix.halo.R
import functional.Transform
import com.mapbox.navigator.SpeedLimitSign
import com.mapbox.navigator.SpeedLimitUnit

/**
 * This class formats current speed limit information.
 *
 * @param context to retrieve data from
 */
@Deprecated(message = "Deprecated")
public class SpeedLimitFormatter public constructor(context: Context) : Transform<SpeedLimitUpdate, String> {
  /**
   * Keeps the application context rather than the context passed in.
   */
  private val appContext: Context = context.applicationContext

  override fun transform(update: SpeedLimitUpdate): String = when (update.signFormat) {
    SpeedLimitSign.MUTCD ->
      when (update.speedUnit) {
        SpeedLimitUnit.KILOMETRES_PER_HOUR -> appContext.getString(R.string.max_speed, update.speed)
        else -> {
          // rounded to the nearest multiple of 5 mph
          val speedInMph = (Math.round(update.speed * KMH_TO_MPH / 5) * 5).toDouble()
          appContext.getString(R.string.max_speed, String.format("%.0f", speedInMph).toInt())
        }
      }
    else ->
      when (update.speedUnit) {
        SpeedLimitUnit.KILOMETRES_PER_HOUR -> "${update.speed}"
        else -> {
          // For example, a speed of 100 gives 62.1371 / 5 ≈ 12.43, which rounds to 12, and 12 × 5
          // gives 60 mph.
          val speedInMph = (Math.round(update.speed * KMH_TO_MPH / 5) * 5).toDouble()
          String.format("%.0f", speedInMph)
        }
      }
  }

  private companion object {
    const val KMH_TO_MPH = 0.621371
  }
}
