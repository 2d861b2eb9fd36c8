package app.fensario.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.fensario.coroutines.PowerModeSetter as IduPowerModeSetter
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.WDAL.devices.fensario.types.enums.IDUPowerMode
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/**
 * [View.OnClickListener] used by [FensarioHomeFragment] to confirm a pending IDU power mode
 * change. Hides confirmation UI, shows a progress indicator, launches [IduPowerModeSetter] in
 * the home view model's scope, and updates the selector to [title].
 */
class PowerModeConfirmClickListener(
    private val tvConfirm: TextView,
    private val tvConfirmMsg: TextView,
    private val btnConfirm: Button,
    private val btnCancel: Button,
    private val tvAction: TextView,
    private val progressMeter: CircularProgressIndicator,
    private val fragment: FensarioHomeFragment,
    private val powerMode: IDUPowerMode,
    private val title: String
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Hiding the confirm and cancel buttons first means an INVISIBLE view takes no taps, so
        // the change can't be confirmed twice.
        tvConfirm.visibility = View.INVISIBLE
        tvConfirmMsg.visibility = View.INVISIBLE
        btnConfirm.visibility = View.INVISIBLE
        btnCancel.visibility = View.INVISIBLE
        tvAction.visibility = View.VISIBLE
        progressMeter.visibility = View.VISIBLE

        val model = fragment.viewModel
        // Runs on the IO dispatcher in the view model's scope, so it outlives this listener and is
        // cancelled with the view model.
        model.viewModelScope.launch(model.dispatchers.io(), block = IduPowerModeSetter(model, powerMode, null))

        // Set right after the launch, before the power mode change has finished, so the label
        // shows the requested mode.
        fragment.binding.rsvPowerMode.setSelectedValue(title)
    }
}
