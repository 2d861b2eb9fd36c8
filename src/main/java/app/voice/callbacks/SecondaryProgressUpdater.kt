package app.voice.callbacks

import app.ui.binding.UpdateProgressBinding

/**
 * Pushes install progress values into the secondary
 * `LinearProgressIndicator` on the OTA update screen.
 */
class SecondaryProgressUpdater(val binding: UpdateProgressBinding) : (Int) -> Unit {

    override fun invoke(value: Int) {
        // true animates the change; the value is passed through unchanged.
        binding.installProgressIndicator.setProgressCompat(value, true)
    }
}
