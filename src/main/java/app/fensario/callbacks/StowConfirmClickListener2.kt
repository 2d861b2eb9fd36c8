/*
 * This is the click handler for the confirm button. It switches the dialog from its confirm views
 * to its progress views, then starts SatelliteSearchStarter with the given search mode on the IO
 * dispatcher in the settings view model's scope.
 */
package app.fensario.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.fensario.coroutines.SatelliteSearchStarter

class StowConfirmClickListener2(
    private val tvConfirm: TextView,
    private val tvConfirmMsg: TextView,
    private val btnConfirm: Button,
    private val btnCancel: Button,
    private val tvAction: TextView,
    private val progressMeter: CircularProgressIndicator,
    private val f: FensarioAdvSettingsFragment,
    private val searchMode: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The confirm views are hidden before the work starts, and invisible buttons receive no
        // clicks, so the search cannot be started twice from this dialog.
        tvConfirm.visibility = View.INVISIBLE
        tvConfirmMsg.visibility = View.INVISIBLE
        btnConfirm.visibility = View.INVISIBLE
        btnCancel.visibility = View.INVISIBLE

        tvAction.visibility = View.VISIBLE
        progressMeter.visibility = View.VISIBLE

        val model = f.settingsViewModel
        // Because it runs in viewModelScope, the coroutine lives past this click and the dialog's
        // views, and is cancelled only when the view model is cleared.
        model.viewModelScope.launch(model.dispatcherProvider.io(), block = SatelliteSearchStarter(searchMode, model, null))
    }
}
