/*
 * A callback that searches a consumed device list for the fragment's genericDeviceId and stores
 * the matching device as advSource.
 */
package cyrilio

import ble.BluetoothDevice2
import com.pelrotix.halo.ui.utilities.cyrilio.details.BTFinderDetailsFragment
import app.notifications.OnceValue

class DeviceScanMatchUpdater(private val fragment: BTFinderDetailsFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The list is copied by toList before iteration.
        val list = (value as OnceValue<*>).consume() as List<*>? ?: return
        for (item in list.toList()) {
            // Any item that is not a BluetoothDevice2 throws ClassCastException and stops the
            // loop.
            val device = item as BluetoothDevice2<*>
            if (device.id == fragment.genericDeviceId) {
                // Later matches overwrite earlier ones.
                fragment.advSource = device
            }
        }
    }
}
