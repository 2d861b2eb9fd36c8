// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the navigation camera. It keeps the
// camera state (the tree's navigation.CameraState), moves it to following or overview on request and tells each
// registered observer (the tree's navigation.CameraStateListener) of every change.
package com.mapbox.navigation.ui.maps.camera

import navigation.CameraState
import navigation.CameraStateListener

class NavigationCamera {

    private val observers = mutableListOf<CameraStateListener>()

    var state: CameraState = CameraState.IDLE
        private set(value) {
            field = value
            observers.toList().forEach { it.onStateChanged(value) }
        }

    /** The observer hears the current state at once, then every change. */
    fun registerNavigationCameraStateChangeObserver(observer: CameraStateListener) {
        observers += observer
        observer.onStateChanged(state)
    }

    fun unregisterNavigationCameraStateChangeObserver(observer: CameraStateListener) {
        observers -= observer
    }

    /** Follows the puck; a camera that already follows or is on its way there is left as it is. */
    fun requestNavigationCameraToFollowing() {
        if (state == CameraState.FOLLOWING || state == CameraState.TRANSITION_TO_FOLLOWING) return
        state = CameraState.TRANSITION_TO_FOLLOWING
        state = CameraState.FOLLOWING
    }

    /** Frames the whole route; a camera that already shows it or is on its way there is left as it is. */
    fun requestNavigationCameraToOverview() {
        if (state == CameraState.OVERVIEW || state == CameraState.TRANSITION_TO_OVERVIEW) return
        state = CameraState.TRANSITION_TO_OVERVIEW
        state = CameraState.OVERVIEW
    }

    /** Frames the route anew; this stand-in draws no map, so the state stays as it is. */
    fun requestCameraUpdate() = Unit
}
