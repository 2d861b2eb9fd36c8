/*
 * A device name that differs from the fragment's stored name opens the rename dialog; a name that
 * matches only hides the input's icon.
 */
package app.dorteto

import com.pelrotix.halo.databinding.FragmentSytaVikBinding as DeviceDetailsBinding5
import com.pelrotix.halo.ui.dorteto.DorteToFragment

class InputChangedAction(private val binding: DeviceDetailsBinding5, private val fragment: DorteToFragment) : () -> Unit {
    override fun invoke(): Unit {
        if (binding.deviceNameInput.getInputValue() != fragment.deviceName) {
            fragment.showChangeNicknameDialog()
        } else {
            binding.deviceNameInput.setIconVisible(false)
        }
    }
}
