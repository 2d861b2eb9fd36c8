// Stand-in for Mapbox common (com.mapbox.common:common, not served): the compat location engine's requests,
// results and callbacks.
package com.mapbox.common.location.compat

import android.location.Location

interface LocationEngineCallback<T> {
    fun onSuccess(result: T)

    fun onFailure(exception: Exception)
}

data class LocationEngineRequest(
    val interval: Long,
    val priority: Int,
    val displacement: Float,
    val maxWaitTime: Long,
    val fastestInterval: Long,
) {
    class Builder(private val interval: Long) {
        private var priority = 0
        private var displacement = 0f
        private var maxWaitTime = 0L
        private var fastestInterval = 0L

        fun setPriority(priority: Int) = apply { this.priority = priority }

        fun setDisplacement(displacement: Float) = apply { this.displacement = displacement }

        fun setMaxWaitTime(maxWaitTime: Long) = apply { this.maxWaitTime = maxWaitTime }

        fun setFastestInterval(fastestInterval: Long) = apply { this.fastestInterval = fastestInterval }

        fun build() = LocationEngineRequest(interval, priority, displacement, maxWaitTime, fastestInterval)
    }
}

data class LocationEngineResult(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}
