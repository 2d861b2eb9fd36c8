/*
 * Applies a visibility update to a map style. Each listed layer that exists has its visibility set
 * only when it differs, and then any supplied head and shaft features are pushed into their
 * sources.
 */
package app.arrow

import app.map.arrow.VisibilityUpdate
import com.mapbox.bindgen.Expected
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.getLayer

class ArrowVisibilityAction(@JvmField val owner: ArrowRenderer, @JvmField val style: Style) :
    Expected.Action<VisibilityUpdate> {
    override fun run(value: VisibilityUpdate) {
        value.visibilities.forEach { (layerId, visibility) ->
            val layer = style.getLayer(layerId)
            if (layer != null && layer.visibility != visibility) {
                layer.visibility(visibility)
            }
        }
        // A null feature leaves that source unchanged.
        value.newFeature?.let { ArrowRenderer.updateSource(style, "mapbox-navigation-arrow-head-source", it) }
        value.oldFeature?.let { ArrowRenderer.updateSource(style, "mapbox-navigation-arrow-shaft-source", it) }
    }
}
