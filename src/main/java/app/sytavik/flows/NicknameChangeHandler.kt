/*
 * Compares the typed device name with the fragment's current name: if they differ it opens the
 * change-nickname dialog, and if not it hides the input's icon.
 */
package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import com.pelrotix.halo.databinding.FragmentSytaVikBinding as DeviceDetailsBinding

class NicknameChangeHandler(
    private val binding: DeviceDetailsBinding,
    private val fragment: SytaVikFragment,
) : () -> Unit {
    override fun invoke() {
        if (binding.deviceNameInput.inputValue != fragment.deviceName) {
            fragment.showChangeNicknameDialog()
        } else {
            binding.deviceNameInput.setIconVisible(false)
        }
    }
}
