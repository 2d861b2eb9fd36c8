/*
 * Swaps the confirmation prompt for a progress display when confirm is tapped, then starts
 * SatelliteModeSearch on the settings view model's coroutine scope using the background
 * dispatcher. The search runs in the view model's scope, not the view's or this listener's.
 */
package app.fensario.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.fensario.coroutines.SatelliteModeSearch
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import kotlinx.coroutines.launch

/**
 * Click listener for the confirm button in the settings UI. Hides the confirmation
 * views, shows the progress views and starts [SatelliteModeSearch] on the view model's scope.
 */
class AdvSettingsConfirmClickListener(
    private val tvConfirm: TextView,
    private val tvConfirmMsg: TextView,
    private val btnConfirm: Button,
    private val btnCancel: Button,
    private val tvAction: TextView,
    private val progressMeter: CircularProgressIndicator,
    private val fragment: FensarioAdvSettingsFragment,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // INVISIBLE views take no clicks, so hiding confirm and cancel stops this search from
        // being started twice or cancelled through these buttons while it runs.
        tvConfirm.visibility = View.INVISIBLE
        tvConfirmMsg.visibility = View.INVISIBLE
        btnConfirm.visibility = View.INVISIBLE
        btnCancel.visibility = View.INVISIBLE
        tvAction.visibility = View.VISIBLE
        progressMeter.visibility = View.VISIBLE

        with(fragment) {
            val model = settingsViewModel
            // viewModelScope keeps the search running after onClick returns and cancels it when
            // the view model is cleared; SatelliteModeSearch receives the model and the value
            // 5000L.
            model.viewModelScope.launch(
                model.dispatcherProvider.background(),
                block = SatelliteModeSearch(model, 5000L),
            )
        }
    }
}
