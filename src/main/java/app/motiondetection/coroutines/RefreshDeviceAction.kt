/*
 * Wraps the fragment's refreshDevice as a no-argument function, which the refresh status bar uses
 * as its action.
 */
package app.motiondetection.coroutines

import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

class RefreshDeviceAction(val fragment: MotionDetectionFragment) : () -> Unit {

    override fun invoke() {
        fragment.refreshDevice()
    }
}
