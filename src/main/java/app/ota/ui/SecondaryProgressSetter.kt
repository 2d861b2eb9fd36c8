/*
 * Forwards each value, which must be an Int, to the install progress indicator and animates the
 * change.
 */
package app.ota.ui

import app.ui.binding.UpdateProgressBinding

class SecondaryProgressSetter(val binding: UpdateProgressBinding) :
    (Any?) -> Unit {
    override fun invoke(data: Any?) {
        val progress = data as Int
        binding.installProgressIndicator.setProgressCompat(progress, true)
    }
}
