// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): style layers and their properties.
@file:JvmName("LayerUtils")

package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.LayerPosition
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer(val layerId: String) {
    val properties = mutableMapOf<String, Any?>()
    var position: LayerPosition? = null

    fun setProperty(property: PropertyValue<*>) {
        properties[property.propertyName] = property.value
    }

    fun visibility(visibility: Visibility) = apply { properties["visibility"] = visibility.value }

    val visibility: Visibility?
        get() = Visibility.values().firstOrNull { it.value == properties["visibility"] }
}

fun Style.getLayer(layerId: String): Layer? = layers[layerId]

fun Style.addPersistentLayer(layer: Layer, position: LayerPosition? = null) {
    // Only recorded here; the Mapbox SDK places the layer at this position in the style's layer
    // stack.
    layer.position = position
    layers[layer.layerId] = layer
}
