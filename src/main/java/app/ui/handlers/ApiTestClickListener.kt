/*
 * Handles two click modes. Mode 0 builds API options and launches RemoveSuspend for "loc" on the
 * IO dispatcher. Any other mode shows an update dialog on the voice device screen, whose buttons
 * run NavigateToUpdateAction and UpdateLaterDialog. The fragment must match the type its mode
 * casts to.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.util.api.UtilApiConfig
import apitest.RemoveSuspend
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import app.voice.callbacks.NavigateToUpdateAction
import app.voice.callbacks.UpdateLaterDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util2.FragmentDialogs

class ApiTestClickListener(

    val fragment: Fragment,

    val mode: Int

) : View.OnClickListener {

    override fun onClick(v: View) {
        when(mode) {
            0 -> with(fragment as ApiTestFragment) {
                val model = viewModel
                val config = UtilApiConfig()
                val options = config.UtilApiOptions()
                // Each added field ends in a comma, so the two steps append "items,category," to
                // whatever fields already held.
                config.fields = config.fields + "items,"
                config.fields = config.fields + "category,"
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.RemoveSuspend("loc", options)
                }
            }
            else -> with(fragment as HaloVoiceDeviceFragment) {
                // With cancelable = false the dialog can only be closed through its buttons.
                FragmentDialogs.showConfirmDialog(this, getString(R.string.update_available), updateMessage, getString(R.string.update_device), positiveButtonAction = NavigateToUpdateAction(this), neutralButtonText = getString(R.string.later), neutralAction = UpdateLaterDialog(this), cancelable = false)
            }
        }
    }
}
