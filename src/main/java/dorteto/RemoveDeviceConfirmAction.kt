package dorteto

import android.content.DialogInterface
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** Confirming the removal dialog removes the sensor's registration; the answer comes as an event. */
class RemoveDeviceConfirmAction(private val fragment: DorteToFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.viewModel.removeSensor(fragment.registrationID)
        dialog.dismiss()
    }
}
