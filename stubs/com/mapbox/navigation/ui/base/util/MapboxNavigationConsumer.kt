// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): a callback that receives a value.
package com.mapbox.navigation.ui.base.util

fun interface MapboxNavigationConsumer<T> {
    fun accept(value: T)
}
