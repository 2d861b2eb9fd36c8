/*
 * Writes a GPS lock state into the hub details binding, using the not-available string when the
 * value is null.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.WDAL.devices.haloHub.enums.GPSLockState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment
import kotlin.jvm.functions.Function1

/**
 * Binder for GPS lock state.
 */
class GpsLockStateBinder(
    val binding: HubDetailsBinding,
    val fragment: HubDetailsFragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // The enum name is shown as it is, and other types throw.
        val state = value as GPSLockState?
        binding.gpsLockState.text = state?.name ?: fragment.getString(R.string.not_available)
    }
}
