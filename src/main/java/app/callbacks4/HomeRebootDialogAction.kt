/*
 * On confirmation, shows the reboot layout as a custom dialog with a DialogReferenceCapture
 * callback. It then launches RestartUnitAndReport on the home model's IO dispatcher.
 */
package app.callbacks4

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.wfr.home.RestartUnitAndReport
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import kotlinx.coroutines.launch
import app.util2.FragmentDialogs

class HomeRebootDialogAction(private val fragment: WFRHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        FragmentDialogs.showCustomLayoutDialog(fragment, R.layout.dialog_reboot_device, true, DialogReferenceCapture(fragment))
        val model = fragment.homeModel
        // The restart is launched right after the dialog is requested and does not wait for any
        // dialog interaction.
        model.viewModelScope.launch(model.dispatchers.io(), block = RestartUnitAndReport(model))
    }
}
