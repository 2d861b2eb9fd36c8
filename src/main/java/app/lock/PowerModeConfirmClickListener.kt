/*
 * Handles the confirm press in the power mode dialog. It swaps the prompt texts and both buttons
 * for an action label and a progress indicator. It then asks the lock to switch to the chosen mode
 * and writes the mode's title into the lock screen's selector.
 */
package app.lock

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.WDAL.devices.lock.enums.PowerMode
import com.pelrotix.halo.ui.lock.LockHomeFragment

/**
 * Click listener for power mode confirmation button.
 * Changes the lock's power mode and shows progress indicator.
 */
class PowerModeConfirmClickListener(
    private val tvConfirm: TextView,
    private val tvConfirmMsg: TextView,
    private val btnConfirm: Button,
    private val btnCancel: Button,
    private val tvAction: TextView,
    private val progressMeter: CircularProgressIndicator,
    private val fragment: LockHomeFragment,
    private val powerMode: PowerMode,
    private val title: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        // INVISIBLE rather than GONE keeps the hidden views' space, so the dialog does not change
        // size while progress shows.
        tvConfirm.visibility = View.INVISIBLE
        tvConfirmMsg.visibility = View.INVISIBLE
        btnConfirm.visibility = View.INVISIBLE
        btnCancel.visibility = View.INVISIBLE
        tvAction.visibility = View.VISIBLE
        progressMeter.visibility = View.VISIBLE
        // If the view model holds no lock, the change is skipped, yet the selector still shows the
        // new title.
        fragment.lockHomeViewModel.lock?.changePowerMode(powerMode)
        fragment.binding.rsvPowerMode.selectedValue = title
    }
}
