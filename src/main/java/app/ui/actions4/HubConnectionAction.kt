/*
 * Observer that takes a one-time hub event and hands the hub to two of the fragment's view models.
 */
package app.ui.actions4

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloHub.HaloHub
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

class HubConnectionAction constructor(
        private val fragment: HubDeviceFragment
) : Function1<OnceValue<HaloHub?>?, Unit> {

    override fun invoke(hubEvent: OnceValue<HaloHub?>?) {

        val hub: HaloHub? = hubEvent?.consume()
        // Both view models get the same hub instance. A null event or a null hub leaves them
        // untouched.
        hub?.let {
            fragment.hubDataConnectionViewModel.haloHub = it
            fragment.updateDeviceViewModel.hub = it
        }
    }
}
