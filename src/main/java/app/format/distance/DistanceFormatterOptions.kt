/*
 * Holds the context, locale, unit system and rounding increment used to format distances, with
 * value equality over all four fields.
 */
package app.format.distance

import android.content.Context
import java.util.Locale

/**
 * Options used when formatting distances.
 *
 * @property unitType unit type used for formatting
 */
public class DistanceFormatterOptions
public constructor(
  public val applicationContext: Context,
  public val locale: Locale,
  public val unitType: UnitSystem,
  public val roundingIncrement: Int,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Because classes must match exactly, an instance of a subclass never equals a plain instance.
    if (javaClass != other?.javaClass) return false

    other as DistanceFormatterOptions

    if (applicationContext != other.applicationContext) return false
    if (locale != other.locale) return false
    if (unitType != other.unitType) return false
    return roundingIncrement == other.roundingIncrement
  }

  override fun hashCode(): Int {
    // Uses the same four fields as equals with the usual multiplier of 31, so equal options always
    // hash the same.
    var result = applicationContext.hashCode()
    result = 31 * result + locale.hashCode()
    result = 31 * result + unitType.hashCode()
    result = 31 * result + roundingIncrement
    return result
  }

  override fun toString(): String =
    "DistanceFormatterOptions(applicationContext=$applicationContext, locale=$locale, " +
      "unitType='$unitType', roundingIncrement=$roundingIncrement)"
}
