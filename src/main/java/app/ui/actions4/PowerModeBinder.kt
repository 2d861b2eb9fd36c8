/*
 * Writes a power mode into the hub details binding, using the not-available string when the value
 * is null.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.WDAL.devices.haloHub.enums.PowerMode
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment
import kotlin.jvm.functions.Function1

/**
 * Binder for power mode.
 */
class PowerModeBinder(
    val binding: HubDetailsBinding,
    val fragment: HubDetailsFragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // The enum name is shown as it is, and other types throw.
        val mode = value as PowerMode?
        binding.powerMode.text = mode?.name ?: fragment.getString(R.string.not_available)
    }
}
