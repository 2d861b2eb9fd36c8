/*
 * Observer that shows the hub's power source on the details screen.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.WDAL.devices.haloHub.enums.PowerSource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment

class PowerSourceAction constructor(
        private val binding: HubDetailsBinding,
        private val fragment: HubDetailsFragment
): Function1<PowerSource?, Unit> {

    override fun invoke(source: PowerSource?) {
        // Shows the enum constant's name exactly as declared, not a translated label. A null
        // source falls back to the not-available string.
        with(binding.powerSourceText){ text = source?.name ?: fragment.getString(R.string.not_available)
        }
    }
}
