/*
 * Forwards each value, which must be an Int, to the download progress indicator and animates the
 * change.
 */
package app.ota.ui

import app.ui.binding.UpdateProgressBinding

class PrimaryProgressSetter(val binding: UpdateProgressBinding) :
    (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val progress = data as Int
        binding.downloadProgressIndicator.setProgressCompat(progress, true)
    }
}
