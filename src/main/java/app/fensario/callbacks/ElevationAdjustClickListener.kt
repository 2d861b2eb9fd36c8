/*
 * Turns the adjust confirmation panel into a progress view, then drives the elevation motor back
 * to zero by moving it by the negated offset. How completion is signalled depends on the offset's
 * size: at once, through a delayed coroutine, or through a pending flag.
 */
package app.fensario.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import app.fensario.coroutines.FensarioAdjustResetDelay
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.fensario.FensarioAdjustViewModel
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Moves the elevation motor back by its current offset.
 * - If the offset is already zero, posts [FensarioAdjustViewModel.resetFinished] immediately.
 * - If the offset magnitude is below 1.0°, moves the motor and launches [FensarioAdjustResetDelay].
 * - Otherwise, moves the motor and sets [FensarioAdjustViewModel.elevationResetPending].
 */
class ElevationAdjustClickListener(
    private val tvConfirm: TextView,
    private val tvConfirmMsg: TextView,
    private val btnConfirm: Button,
    private val btnCancel: Button,
    private val fragment: FensarioAdjustFragment,
    private val tvAction: TextView,
    private val progressMeter: CircularProgressIndicator
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Confirm text and button are hidden while Cancel stays visible, relabelled as close, so
        // the user can still leave the panel during the move.
        tvConfirm.visibility = View.INVISIBLE
        tvConfirmMsg.visibility = View.INVISIBLE
        btnConfirm.visibility = View.GONE
        btnCancel.visibility = View.VISIBLE
        btnCancel.text = fragment.getString(R.string.close)
        tvAction.visibility = View.VISIBLE
        progressMeter.visibility = View.VISIBLE

        fragment.adjustViewModel.apply {
            // The offset is read once to choose the branch. For example, 0.4 takes the second
            // branch and moves by -0.4, while -3.0 takes the last branch and moves by +3.0.
            val offset = elevationOffset
            when {
                offset == 0.0               -> resetFinished.setValue(OnceValue(true))
                abs(offset) < 1.0           -> {
                    moveMotor(Motor.Elevation, elevationOffset * -1)
                    // The delay coroutine runs on the view model's IO dispatcher inside
                    // viewModelScope, so clearing the view model cancels it.
                    viewModelScope.launch(dispatchers.io(), block = FensarioAdjustResetDelay(this, null))
                }
                else                        -> {
                    moveMotor(Motor.Elevation, elevationOffset * -1)
                    // The move is issued before the flag is set.
                    elevationResetPending = true
                }
            }
        }
    }
}
