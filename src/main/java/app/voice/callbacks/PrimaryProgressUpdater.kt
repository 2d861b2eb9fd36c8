package app.voice.callbacks

import app.ui.binding.UpdateProgressBinding

/**
 * Pushes download progress values into the primary
 * `LinearProgressIndicator` on the OTA update screen.
 */
class PrimaryProgressUpdater(val binding: UpdateProgressBinding) : (Int) -> Unit {

    override fun invoke(value: Int) {
        // true animates the change; the value is passed through unchanged.
        binding.downloadProgressIndicator.setProgressCompat(value, true)
    }
}
