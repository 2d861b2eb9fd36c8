package app.renriria

import app.dranovo.DranoVoEntry
import app.dranovo.DranoVoModel
import com.mapbox.navigator.RoadObject

/**
 * Class representing a Junction road object.
 *
 * @property h List of [DranoVoEntry] of this junction, shown as its name by [toString].
 */
class Junction(
    objectId: String,
    h: ArrayList<DranoVoEntry>,
    length: Double?,
    name: String?,
    isEntry: Boolean?,
    mapboxNavigatorObject: RoadObject
) : DranoVoModel(objectId, 10, length, name, isEntry, mapboxNavigatorObject) {
    /**
     * The constructor's list is exposed as a read-only List.
     */
    val h: List<DranoVoEntry> = h

    /**
     * Equality and hash use only h, so junctions with equal entries but different ids, lengths or
     * names compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass !== other?.javaClass) return false
        other as Junction
        if (h != other.h) return false
        return true
    }
    override fun hashCode(): Int = h.hashCode()
    /**
     * The entries are printed under the label name.
     */
    override fun toString(): String = "Junction(name='${h}')"
}
