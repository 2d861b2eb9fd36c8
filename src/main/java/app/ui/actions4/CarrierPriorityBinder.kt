/*
 * Writes a cellular carrier priority into the hub details binding, using the not-available string
 * when the value is null.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.WDAL.devices.haloHub.enums.CellularCarrierPriority
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment
import kotlin.jvm.functions.Function1

/**
 * Binder for carrier priority.
 */
class CarrierPriorityBinder(
    val binding: HubDetailsBinding,
    val fragment: HubDetailsFragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Enum names are shown as they are, and any non-null value of another type throws
        // ClassCastException.
        val priority = value as CellularCarrierPriority?
        binding.carrierPriority.text = priority?.name ?: fragment.getString(R.string.not_available)
    }
}
