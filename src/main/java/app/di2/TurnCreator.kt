package app.di2

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import errors.ErrorMessage
import turns.TurnInstruction
import turns.TurnMapper

/**
 * Maps maneuver data to a [TurnInstruction], or to an error when the turn is not recognized.
 */
public class TurnCreator {
  /**
   * Must be set before createTurn is called, or the lateinit access throws.
   */
  public lateinit var mapper: TurnMapper

  public fun createTurn(
    type: String?,
    degrees: Float?,
    modifier: String?,
    drivingSide: String?,
  ): Expected<ErrorMessage, TurnInstruction> {
    // A null from the mapper becomes an error naming all four inputs. Any non-null result becomes
    // the value.
    val maneuverModifier = mapper.map(type, degrees, modifier, drivingSide)
    return (maneuverModifier?.let { ExpectedFactory.createValue(it) }
      ?: ExpectedFactory.createError(ErrorMessage("Unrecognized turn $type, degrees $degrees, modifier $modifier, drivingSide: $drivingSide")))
  }
}
