/*
 * Turns a one-shot switch flag into a call for the parent device: true checks whether the parent
 * is connected, and false asks the view model to connect it if needed.
 */
package app.device.ui

import app.notifications.OnceValue

class SwitchStateHandler(private val fragment: BaseDeviceFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        ((p1 as OnceValue<*>).consume() as Boolean?)?.let {
            if (it) {
                fragment.voiceViewModel.checkDeviceConnected(fragment.parentIdentifier)
            } else {
                fragment.voiceViewModel.connectIfNeeded(fragment.parentIdentifier)
            }
        }
    }
}
