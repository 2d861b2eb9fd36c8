// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): the cameraOptions { } builder.
package com.mapbox.maps.dsl

import com.mapbox.maps.CameraOptions

fun cameraOptions(block: CameraOptions.Builder.() -> Unit): CameraOptions = CameraOptions.Builder().apply(block).build()
