/*
 * Writes an internet status into the hub details binding, using the not-available string when the
 * value is null.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.WDAL.devices.haloHub.enums.InternetStatus
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment
import kotlin.jvm.functions.Function1

/**
 * Binder for internet status.
 */
class InternetStatusBinder(
    val binding: HubDetailsBinding,
    val fragment: HubDetailsFragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // The enum name is shown as it is, and other types throw.
        val status = value as InternetStatus?
        binding.internetStatus.text = status?.name ?: fragment.getString(R.string.not_available)
    }
}
