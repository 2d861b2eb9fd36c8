/*
 * Confirms a nickname change from the dialog: it submits the typed name with the registration id
 * only if that name still differs from the current one, so an unchanged name sends nothing.
 */
package app.sytavik.flows

import android.content.DialogInterface
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class NicknameConfirmDialog(private val fragment: SytaVikFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        if (fragment.binding.deviceNameInput.inputValue != fragment.deviceName) {
            fragment.waterLeakViewModel.submitSettings(fragment.registrationId, fragment.binding.deviceNameInput.inputValue)
        }
    }
}
