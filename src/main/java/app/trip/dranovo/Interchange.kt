/*
 * Models an interchange as a road object model that passes a fixed type code to its base and adds
 * a list of exits.
 */
package app.trip.dranovo

import com.mapbox.navigator.RoadObject
import dranovo.DranoVoEntry
import dranovo.DranoVoModel

/**
 * [DranoVoModel] class for Interchanges. Contains info about the interchange.
 */
public class Interchange(
  name: String,
  exits: ArrayList<DranoVoEntry>,
  distance: Double?,
  mapboxId: String,
  isUpcoming: Boolean?,
  dranoVo: RoadObject,
) : DranoVoModel(
  name,
  // road object type of an interchange
  9,
  distance,
  mapboxId,
  isUpcoming,
  dranoVo,
) {
  /**
   * Stores the caller's list reference, so later changes to that list show here.
   */
  public val exits: List<DranoVoEntry> = exits

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Interchange

    // Only exits are compared, so two interchanges with the same exits but different names or
    // distances are equal.
    if (exits != other.exits) return false
    return true
  }

  override fun hashCode(): Int = exits.hashCode()

  override fun toString(): String = "Interchange(name='$exits')"
}
