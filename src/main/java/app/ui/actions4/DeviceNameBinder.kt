/*
 * Sets the hub device toolbar title from a string value and leaves the title unchanged on null.
 */
package app.ui.actions4

import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

class DeviceNameBinder(val fragment: HubDeviceFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val name = value as String? ?: return
        fragment.binding.toolbar.title = name
    }
}
