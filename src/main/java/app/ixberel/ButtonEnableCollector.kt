/*
 * Collector for a Boolean flow that enables or disables the controller screen's editable controls
 * together.
 */
package app.ixberel

import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

class ButtonEnableCollector(
    private val fragment: DualBankControllerFragment
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(enabled: Boolean) {
        // All four controls always take the same value; for example, false greys out the name
        // input, location select and both resource buttons at once.
        val binding = fragment.binding
        binding.deviceNameInput.isEnabled = enabled
        binding.locationSelect.isEnabled = enabled
        binding.resourcesAndRemove.secondaryButton.isEnabled = enabled
        binding.resourcesAndRemove.primaryButton.isEnabled = enabled
    }
}
