/*
 * On confirming the reboot dialog, shows a reboot-progress dialog and then starts the reboot task
 * on the device view model's scope.
 */
package app.voice.callbacks

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.launch
import voice.HaloVoiceRebootTask

class RebootDialogListener(private val fragment: HaloVoiceDeviceFragment) : Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialogInterface: DialogInterface, num: Number) {
        FragmentDialogs.showCustomLayoutDialog(fragment, R.layout.dialog_reboot_device, true, DialogHolderSetter(fragment))
        val deviceViewModel: HaloVoiceDeviceViewModel = fragment.deviceViewModel
        // Launched in viewModelScope on the assets dispatcher, so the task outlives the fragment's
        // view and is cancelled only when the view model is cleared.
        deviceViewModel.viewModelScope.launch(deviceViewModel.dispatchers.assets) { HaloVoiceRebootTask(deviceViewModel).run(this) }
    }
}
