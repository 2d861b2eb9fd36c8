/*
 * Confirms an APN change. It locks the APN list, sets changeInProgress and shows the progress bar.
 * It then rebuilds the list from the fragment's simProviders with the chosen entry marked as
 * selected, and asks the view model to apply apnName for that provider. If simProviders is null,
 * the let block never runs, unit stays null and the change error is shown.
 */
package app.ui.callbacks

import android.content.DialogInterface
import androidx.core.view.isVisible
import app.events.AlertDialogHandler
import com.pelrotix.WDAL.devices.connect.response.SimApn
import com.pelrotix.halo.domain.connect.ConnectHomeViewModel
import com.pelrotix.halo.ui.connect.ConnectAPNFragment
import ui.connectivity.ApnListAdapter

class ApnConfirmDialogHandler(
    private val fragment: ConnectAPNFragment,
    private val apnName: String
) : Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        val binding = fragment.viewBinding
        binding.rvAPNs.isEnabled = false
        fragment.changeInProgress = true 
        binding.linearProgressIndicator.isVisible = true
        val apnArr = ArrayList<SimApn>()
        val simProvider = fragment.simProviders
        // unit holds the result of the outer let. It is null when simProviders is null. If apns is
        // null, the list is not rebuilt, but setApn is still called.
        val unit = simProvider?.let {
            simProvider.apns?.let { apns ->
                apns.forEach { simApn ->
                    val isSelected = simApn.apn.contentEquals(apnName) || simApn.custom.contentEquals(apnName)
                    val customApn = simApn.custom
                    val apn = simApn.apn
                    val simName = simApn.name
                    apnArr.add(SimApn(isSelected, customApn, simName, apn))
                }
                // A new adapter is built for each confirmation, so the rebuilt selection flags
                // replace the old list rather than being merged into it.
                val apnAdapter = ApnListAdapter(ApnDeviceClickFunction(fragment))
                apnAdapter.submitList(apnArr)
                binding.rvAPNs.adapter = apnAdapter
            }
            fragment.viewModel.setApn(apnName, simProvider.provider)
        }
        if (unit == null) {
            ConnectAPNFragment.showChangeApnError(fragment)
        }
    }
}
