/*
 * Routes a click to one of three fragments, chosen by the action code. The held fragment is cast
 * to the type that code expects, so pairing a fragment with the wrong action throws
 * ClassCastException.
 */
package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.halo.ui.device.camera.LocalCameraFullscreenFragment
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment
import com.pelrotix.halo.ui.wfr.WFRSSIDDetailsFragment

// Click listener shared by several fragments, picked by action:
//   0 = LocalCameraFullscreenFragment: stop the stream and return to the camera device
//   1 = FensarioAdjustFragment: move the azimuth motor by one step
//   other = WFRSSIDDetailsFragment
internal class FragmentClickListener2(private val fragment: Fragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val f = fragment as LocalCameraFullscreenFragment
                // The stream is stopped first, so it is not left running once navigation leaves
                // this screen.
                f.mjpegView?.stopStream()
                f.navigateToCameraDevice(f.cameraUrl)
            }
            1 -> {
                val f = fragment as FensarioAdjustFragment
                // The order of these checks matters. A running move or skew shows the stow error
                // dialog even when stowConfirmed is true. Only when both of those are clear does
                // stowConfirmed show the in-progress dialog.
                when {
                    f.moveInProgress || f.isSkewing -> FensarioAdjustFragment.showStowErrorDialog(f)
                    f.stowConfirmed -> FensarioAdjustFragment.showInProgressDialog(f)
                    else -> {
                        val model = f.adjustViewModel
                        // The position is raised before updatePosition() and nudgeMotor() run. For
                        // example, an azimuthPosition of 10 with a stepSize of 2 becomes 12, and
                        // the motor is nudged by 2.
                        model.azimuthPosition += model.stepSize
                        model.updatePosition()
                        model.nudgeMotor(Motor.Azimuth, model.stepSize)
                        FensarioAdjustFragment.showAdjustDialog(f)
                    }
                }
            }
            else -> (fragment as WFRSSIDDetailsFragment).navController.navigateUp()
        }
    }
}
