// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the navigation camera. It keeps the
// camera state (the tree's navigation.CameraState) and moves it to following or overview on request.
package com.mapbox.navigation.ui.maps.camera

import navigation.CameraState

class NavigationCamera {

    var state: CameraState = CameraState.IDLE
        private set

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
}
