/*
 * Click handler for the stow confirmation. It switches the shared dialog views from their confirm
 * state to their working state, then starts StartStowTask on the home view model's I/O dispatcher.
 */
package app.fensario.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment
import app.fensario.coroutines.StartStowTask
import kotlinx.coroutines.launch

class StowConfirmClickListener(
    private val tvStowConfirm: TextView,
    private val tvStowConfirmMsg: TextView,
    private val btnStowConfirm: Button,
    private val btnStowCancel: Button,
    private val tvStowing: TextView,
    private val progressMeter: CircularProgressIndicator,
    private val fragment: FensarioCalibrateFragment,
) : View.OnClickListener {

    /**
     * The confirm and cancel buttons are hidden before the task launches. Invisible views take no
     * clicks, so the same stow cannot be started or cancelled again from these buttons.
     */
    override fun onClick(v: View?) {
        tvStowConfirm.visibility = View.INVISIBLE
        tvStowConfirmMsg.visibility = View.INVISIBLE
        btnStowConfirm.visibility = View.INVISIBLE
        btnStowCancel.visibility = View.INVISIBLE
        tvStowing.visibility = View.VISIBLE
        progressMeter.visibility = View.VISIBLE

        // The task is launched in the home view model's viewModelScope, so its lifetime follows
        // that view model, not this listener or the dialog.
        val value = fragment.homeViewModel
        value.viewModelScope.launch(value.dispatchers.io(), block = StartStowTask(value, null))
    }
}
