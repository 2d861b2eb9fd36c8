package app.fensario.callbacks

import android.view.View
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

/**
 * Moves the skew motor back by one step and shows the adjust dialog.
 * While [FensarioAdjustFragment.moveInProgress] or [FensarioAdjustFragment.isMoving] is set,
 * or once [FensarioAdjustFragment.stowConfirmed] is set, the matching dialog is shown instead.
 */
class AdjustSkewClickListener(
    private val fragment: FensarioAdjustFragment
) : View.OnClickListener {

    /**
     * When a move is running, its check wins over stowConfirmed.
     */
    override fun onClick(v: View?) {
        when {
            fragment.moveInProgress || fragment.isMoving -> {
                FensarioAdjustFragment.showStowErrorDialog(fragment)
            }
            fragment.stowConfirmed -> {
                FensarioAdjustFragment.showInProgressDialog(fragment)
            }
            else -> {
                fragment.adjustViewModel.apply {
                    // The offset drops by the same step the motor is sent, so it keeps the net
                    // commanded skew. For example, step 0.5 from 0.0 gives -0.5.
                    skewOffset -= stepSize
                    refreshPosition()
                    moveMotor(Motor.Skew, stepSize * -1)
                }
                FensarioAdjustFragment.showAdjustDialog(fragment)
            }
        }
    }
}
