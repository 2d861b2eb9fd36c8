/*
 * Click handler that starts calibration confirmation. It switches the screen into a waiting state
 * by showing the confirming text and progress indicator and hiding the message and every action
 * button. It then launches confirmCalibrationRequest on the view model's IO dispatcher. Nothing
 * here restores the hidden views.
 */
package app.fensario.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment
import kotlinx.coroutines.launch

internal class CalibrateStartClickListener(
    private val calibratingText: TextView,
    private val fragment: FensarioCalibrateFragment,
    private val progress: CircularProgressIndicator,
    private val cancelButton: Button,
    private val confirmButton: TextView,
    private val messageText: TextView,
    private val continueButton: Button,
    private val noStowButton: Button,
    private val noSupportButton: Button,
) : View.OnClickListener {
    override fun onClick(view: View) {
        calibratingText.text = fragment.getString(R.string.confirming)
        calibratingText.visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
        // INVISIBLE keeps the layout space of the cancel button, confirm button and message. GONE
        // removes the continue, no-stow and no-support buttons from the layout.
        cancelButton.visibility = View.INVISIBLE
        confirmButton.visibility = View.INVISIBLE
        messageText.visibility = View.INVISIBLE
        continueButton.visibility = View.GONE
        noStowButton.visibility = View.GONE
        noSupportButton.visibility = View.GONE
        val model = fragment.calibrateViewModel
        // The request runs in viewModelScope off the main thread, so its lifetime follows the view
        // model rather than the view.
        model.viewModelScope.launch(model.dispatchers.io()) {
            model.confirmCalibrationRequest()
        }
    }
}
