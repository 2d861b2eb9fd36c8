package app.fensario.callbacks

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment
import logging.Logger2 as SelectionLogger
import fensario.firmware.FensarioTables

class ConfirmClickListener(
    private val tvConfirm: TextView,
    private val tvConfirmMsg: TextView,
    private val btnConfirm: Button,
    private val btnCancel: Button,
    private val tvAction: TextView,
    private val progressMeter: CircularProgressIndicator,
    private val fragment: FensarioAdvSettingsFragment,
    private val antennaType: String,
) : View.OnClickListener {

    /**
     * Swaps the confirmation prompt for the progress views, then commits the chosen antenna type.
     */
    override fun onClick(view: View) {
        with(tvConfirm) {
            visibility = View.INVISIBLE
        }
        with(tvConfirmMsg) {
            visibility = View.INVISIBLE
        }
        with(btnConfirm) {
            visibility = View.INVISIBLE
        }
        with(btnCancel) {
            visibility = View.INVISIBLE
        }
        with(tvAction) {
            visibility = View.VISIBLE
        }
        with(progressMeter) {
            visibility = View.VISIBLE
        }
        fragment.settingsViewModel.apply {
            antennaTypeChanging = true
            selectedAntennaType = antennaType
            SelectionLogger.log(antennaType)
            // A label missing from providerByLabel, or a null fensario, leaves the provider as it
            // is, though the type is still stored and logged.
            FensarioTables.providerByLabel[antennaType]?.let { fensario?.setProvider(it) }
        }
        // The antenna's answer is its receiver model, read back; the type's label matched closes the dialog.
        fragment.homeViewModel.refresh()
    }
}
