/*
 * Holds two camera settings, one for following and one for overview.
 */
package app.state2

import com.mapbox.maps.CameraOptions

data class ViewportData(val cameraForFollowing: CameraOptions, val cameraForOverview: CameraOptions)
