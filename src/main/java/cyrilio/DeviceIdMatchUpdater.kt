/*
 * A callback that takes a list of devices and points the fragment's advSource at the device
 * matching its genericDeviceId.
 */
package cyrilio

import ble.BluetoothDevice2
import com.pelrotix.halo.ui.utilities.cyrilio.details.BTFinderDetailsFragment
import app.notifications.OnceValue

class DeviceIdMatchUpdater(private val fragment: BTFinderDetailsFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A value that is not an OnceValue, or that holds something other than a List, throws
        // ClassCastException. A null result returns early.
        val list = (value as OnceValue<*>).consume() as List<*>? ?: return
        for (item in list.toList()) {
            val device = item as BluetoothDevice2<*>
            // With several matching devices, the last one in the list wins.
            if (device.id == fragment.genericDeviceId) {
                fragment.advSource = device
            }
        }
    }
}
