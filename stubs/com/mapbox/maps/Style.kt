// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): a map style: its URI and the layers and
// layer properties the code sets on it.
package com.mapbox.maps

import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.layers.Layer

class Style(val styleURI: String) {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    val layers = linkedMapOf<String, Layer>()
    private val layerProperties = mutableMapOf<Pair<String, String>, Value>()

    fun styleLayerExists(layerId: String) = layerId in layers

    fun setStyleLayerProperty(layerId: String, property: String, value: Value) {
        // This stores the value even for a layer that does not exist and returns nothing; Mapbox
        // answers an unknown layer with an error Expected.
        layerProperties[layerId to property] = value
    }

    fun setStyleLayerProperty(layerId: String, property: String, value: Any) =
        setStyleLayerProperty(layerId, property, Value(value))

    fun getStyleLayerProperty(layerId: String, property: String): StylePropertyValue =
        StylePropertyValue(layerProperties[layerId to property] ?: layers[layerId]?.properties?.get(property)?.let(::Value) ?: Value(null))

    companion object {
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v12"
        const val OUTDOORS = "mapbox://styles/mapbox/outdoors-v12"
        const val LIGHT = "mapbox://styles/mapbox/light-v11"
        const val DARK = "mapbox://styles/mapbox/dark-v11"
        const val SATELLITE = "mapbox://styles/mapbox/satellite-v9"
        const val SATELLITE_STREETS = "mapbox://styles/mapbox/satellite-streets-v12"
    }
}

class StylePropertyValue(val value: Value)
