/*
 * Reads the WFR status carried by an event and picks a 2.4 GHz network name. It writes the same
 * name to the network name input and to the fragment's currentSsid.
 */
package app.callbacks4

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRSSIDSettingsFragment

/**
 * Shows the 2.4 GHz network name from the WFR status, preferring the indoor one, and remembers it.
 */
class SsidUpdater(
    private val fragment: WFRSSIDSettingsFragment
) : Function1<OnceValue<WFRStatus>, Unit> {

    override fun invoke(event: OnceValue<WFRStatus>) {
        val wfrStatus = event.value

        val fragment = fragment
        val binding = fragment.getBinding()

        // The indoor SSID wins when it is non-null. Otherwise the outdoor network's SSID is used,
        // and the dash placeholder only when no outdoor 2.4 GHz network exists. For example, no
        // indoor network and outdoor "Home" gives "Home".
        binding.networkNameInput.setInputValue(
            wfrStatus.status.indoor?.private2ghz?.ssid
                ?: wfrStatus.status.outdoor?.private2ghz.let { network ->
                    if (network != null) network.ssid else fragment.getString(R.string.placeholder_dash)
                }
        )
        // The same choice is made again here, so the stored SSID matches the displayed one.
        fragment.currentSsid = wfrStatus.status.indoor?.private2ghz?.ssid
            ?: wfrStatus.status.outdoor?.private2ghz.let { network ->
                if (network != null) network.ssid else fragment.getString(R.string.placeholder_dash)
            }

    }
}
