/*
 * Bridge adds no state of its own. It hands every constructor argument to b_2 and only extends
 * toString with a "Bridge() " marker.
 */
package bridge

import com.mapbox.navigator.RoadObject
import el.b_2

/**
 * Class representing Bridge.
 */
class Bridge(
    id: String,
    index: Int,
    length: Double?,
    name: String,
    isOpen: Boolean?,
    dranoVo: RoadObject,
) : b_2(id, index, length, name, isOpen, dranoVo) {

    override fun toString(): String {
        return super.toString() +
                "Bridge() "
    }
}
