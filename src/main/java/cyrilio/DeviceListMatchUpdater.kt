/*
 * A callback that takes a list of devices and sets the fragment's advSource to the device whose id
 * equals genericDeviceId.
 */
package cyrilio

import ble.BluetoothDevice2
import com.pelrotix.halo.ui.utilities.cyrilio.details.BTFinderDetailsFragment
import app.notifications.OnceValue

class DeviceListMatchUpdater(private val fragment: BTFinderDetailsFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Casting fails with ClassCastException when the value is not an OnceValue holding a List.
        // A null list returns early.
        val list = (value as OnceValue<*>).consume() as List<*>? ?: return
        for (item in list.toList()) {
            val device = item as BluetoothDevice2<*>
            // No match leaves advSource unchanged.
            if (device.id == fragment.genericDeviceId) {
                fragment.advSource = device
            }
        }
    }
}
