package app.lornelin

import android.view.View

/**
 * A station bubble's tap: the bubble takes the tap itself, so it does not reach the map below and
 * move its camera. Nothing else happens.
 */
class CameraDisableLambda : View.OnClickListener {
    override fun onClick(v: View?) = Unit
}
