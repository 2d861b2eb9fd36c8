/*
 * A callback that takes a consumed list of devices and makes the one whose id matches
 * genericDeviceId the fragment's advSource.
 */
package cyrilio

import ble.BluetoothDevice2
import com.pelrotix.halo.ui.utilities.cyrilio.details.BTFinderDetailsFragment
import app.notifications.OnceValue

class DeviceSelectionUpdater(private val fragment: BTFinderDetailsFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null value after consume returns without changing advSource. A non-list value throws
        // ClassCastException.
        val list = (value as OnceValue<*>).consume() as List<*>? ?: return
        for (item in list.toList()) {
            val device = item as BluetoothDevice2<*>
            // Only an id equal to genericDeviceId updates the fragment.
            if (device.id == fragment.genericDeviceId) {
                fragment.advSource = device
            }
        }
    }
}
