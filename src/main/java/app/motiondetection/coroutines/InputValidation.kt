/*
 * Compares the device name input with the fragment's stored name. A changed value opens the
 * nickname change dialog, while an unchanged one only hides the input's icon.
 */
package app.motiondetection.coroutines

import com.pelrotix.halo.databinding.FragmentSytaVikBinding as DeviceDetailsBinding5
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

internal class InputValidation(
    private val binding: DeviceDetailsBinding5,
    private val fragment: MotionDetectionFragment
) : () -> Unit {
    override fun invoke() {
        binding.deviceNameInput.inputValue.let { currentValue ->
            if (currentValue != fragment.deviceName) {
                fragment.showChangeNicknameDialog()
            } else {
                binding.deviceNameInput.setIconVisible(false)
            }
        }
    }
}
