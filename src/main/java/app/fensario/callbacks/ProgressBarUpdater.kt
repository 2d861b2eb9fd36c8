/*
 * Animates the main update progress bar to each new value; the value must be a non-null Int or the
 * cast throws.
 */
package app.fensario.callbacks

import com.pelrotix.halo.databinding.TravUpdateBinding

class ProgressBarUpdater(private val binding: TravUpdateBinding) : (Any?) -> Unit {
    override fun invoke(progressObj: Any?) {
        val progress = progressObj as Int
        binding.progressBar.setProgressCompat(progress, true)
    }
}
