/*
 * Switches the route guidance buttons to match the navigation camera. While the camera follows or
 * is moving to follow, recenter is hidden and route overview is shown. In overview, moving to
 * overview or idle, the reverse applies. Any other state leaves both buttons as they are.
 */
package app.sytarix.listeners

import android.view.View
import navigation.CameraState
import navigation.CameraStateListener
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment

internal class NavigationCameraStateListener(val fragment: RouteGuidanceFragment) : CameraStateListener {

    override fun onStateChanged(navigationCameraState: CameraState) {
        when (navigationCameraState) {
            CameraState.TRANSITION_TO_FOLLOWING, CameraState.FOLLOWING -> {
                // viewBinding is force-unwrapped, so a state change that arrives while the binding
                // is null throws NullPointerException.
                val castContents = fragment.viewBinding!!
                castContents.recenter.visibility = View.GONE
                castContents.routeOverview.visibility = View.VISIBLE
            }
            CameraState.TRANSITION_TO_OVERVIEW, CameraState.OVERVIEW, CameraState.IDLE -> {
                val castContents = fragment.viewBinding!!
                castContents.recenter.visibility = View.VISIBLE
                castContents.routeOverview.visibility = View.GONE
            }
            else -> {

            }
        }

    }

}
