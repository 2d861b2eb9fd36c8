/*
 * Handles a click in one of two ways chosen by mode: mode 0 treats the fragment as the local
 * fullscreen camera, shows a loading state and starts the camera, and any other mode treats it as
 * the adjust screen and steps the azimuth down. The fragment must be of the type its mode expects,
 * or the cast throws ClassCastException.
 */
package app.ui.actions3

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import com.pelrotix.halo.ui.device.camera.LocalCameraFullscreenFragment
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

class FragmentActionClickListener2(private val fragment: Fragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (mode) {
            0 -> {
                val fullscreenCameraFragmentLocal = fragment as LocalCameraFullscreenFragment
                fullscreenCameraFragmentLocal.updateCameraState(R.string.loading, R.color.accent, false)
                fullscreenCameraFragmentLocal.viewModel.startCamera()
            }
            else -> {
                val fragmentF: FensarioAdjustFragment = fragment as FensarioAdjustFragment
                // A step is allowed only while no move is in progress and hasLoaded is false; in
                // every other case the stow error dialog is shown instead.
                if (!fragmentF.moveInProgress && !fragmentF.hasLoaded) {
                    val confirmed: Boolean = fragmentF.stowConfirmed
                    if (true != confirmed) {
                        // The offset is reduced by stepSize as read before stepDown(), while
                        // nudgeMotor reads stepSize again afterwards, so keep this order if
                        // stepDown() changes it.
                        fragmentF.adjustViewModel.azimuthOffset -= fragmentF.adjustViewModel.stepSize
                        fragmentF.adjustViewModel.stepDown()
                        fragmentF.adjustViewModel.nudgeMotor(Motor.Azimuth, fragmentF.adjustViewModel.stepSize * -1)
                        FensarioAdjustFragment.showAdjustDialog(fragmentF)
                    } else {
                        FensarioAdjustFragment.showInProgressDialog(fragmentF)
                    }
                } else {
                    FensarioAdjustFragment.showStowErrorDialog(fragmentF)
                }
            }
        }
    }
}
