// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the app-wide lifecycle that navigation follows.
package com.mapbox.navigation.core.internal.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class CarAppLifecycleOwner : LifecycleOwner {
    private val registry = LifecycleRegistry.createUnsafe(this)

    override val lifecycle: Lifecycle get() = registry
}
