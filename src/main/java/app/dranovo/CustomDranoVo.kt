/*
 * Marks a road object as custom. It behaves like the base model, except that toString adds
 * "Custom() " after the base text.
 */
package app.dranovo

import com.mapbox.navigator.RoadObject
import model.RoadObjectModel

class CustomDranoVo(id: String, type: Int, distance: Double?, label: String, isValid: Boolean?, navigatorDranoVo: RoadObject) :
    RoadObjectModel(id, type, distance, label, isValid, navigatorDranoVo) {
    override fun toString(): String {
        return super.toString() + "Custom() "
    }
}
