// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): a named layer property and its value.
package com.mapbox.maps.extension.style.layers.properties

data class PropertyValue<T>(val propertyName: String, val value: T)
