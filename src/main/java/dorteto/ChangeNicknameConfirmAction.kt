package dorteto

import android.content.DialogInterface
import com.pelrotix.halo.ui.dorteto.DorteToFragment

/** Confirming the nickname dialog saves the typed name, unless it is the name the sensor has. */
class ChangeNicknameConfirmAction(private val fragment: DorteToFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val nickname = fragment.viewBinding.rivDeviceName.getInputValue().orEmpty()
        if (nickname != fragment.deviceName) {
            fragment.viewModel.updateNickname(fragment.registrationID, nickname)
        }
        dialog.dismiss()
    }
}
