/*
 * Fills the added-device screen from a DeviceComplete. The message names the device, and the icon
 * is looked up from the ID of the sensor type, falling back to the support icon when the type is
 * null.
 */
package app.ui.registration

import app.device.DeviceComplete
import app.util2.SensorIconMapper
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.registerdevice.AddedDeviceFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class AddedDeviceBindLambda(private val fragment: AddedDeviceFragment) : Lambda<Unit>(1), Function1<DeviceComplete, Unit> {
    override fun invoke(state: DeviceComplete) {
        val b = fragment.binding
        b.message.text = fragment.getString(R.string.device_added_to_msg, state.name)
        val iconRes = state.type?.let { SensorIconMapper.iconForTypeId(it.id) }
            ?: R.drawable.ic_support
        b.icon.setImageResource(iconRes)
    }
}
