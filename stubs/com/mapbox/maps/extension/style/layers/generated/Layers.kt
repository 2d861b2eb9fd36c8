// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the line and symbol layers.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer

class LineLayer(layerId: String, val sourceId: String) : Layer(layerId)

class SymbolLayer(layerId: String, val sourceId: String) : Layer(layerId)
