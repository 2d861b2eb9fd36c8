/*
 * Reacts to a one-shot device status event on the internet-source screen. It saves the status on
 * the fragment and reads the internet source from the indoor unit, or from the outdoor unit when
 * the indoor unit gives none. It then records a source string in pendingValue and shows exactly
 * one of five icons. Separately, when neither unit reports a first modem, the cellular option is
 * disabled and its text is greyed out.
 */
package app.callbacks4

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRInternetSourceFragment
import logging.Logger2

internal class InternetSourceStatusHandler(private val fragment: WFRInternetSourceFragment) : (OnceValue<WFRStatus>?) -> Unit {
    override fun invoke(event: OnceValue<WFRStatus>?) {
        // The event must not be null, because the !! operator throws on null; the status is read
        // from the OnceValue wrapper's value.
        val wfrStatus = event!!.value
        Logger2.log(wfrStatus.toString())
        fragment.status = wfrStatus
        // The indoor unit takes precedence: the outdoor source is used only when the indoor
        // section or its source is null.
        val internetSource =
            wfrStatus.status.indoor?.internet_source ?: wfrStatus.status.outdoor?.internet_source
        // Matching is case-insensitive, so "WiFi" and "WFRControl" both select the Wi-Fi icon, and
        // a null source falls through to the else branch.
        when (internetSource?.lowercase()) {
            "wifi", "wfrcontrol" -> {
                fragment.pendingValue = "wifi"
                fragment.binding.wifiIcon.visibility = View.VISIBLE
                fragment.binding.cellularIcon.visibility = View.INVISIBLE
                fragment.binding.starlinkIcon.visibility = View.INVISIBLE
                fragment.binding.ethernetIcon.visibility = View.INVISIBLE
                fragment.binding.noneIcon.visibility = View.INVISIBLE
            }

            "cellular" -> {
                fragment.pendingValue = "cellular"
                fragment.binding.wifiIcon.visibility = View.INVISIBLE
                fragment.binding.cellularIcon.visibility = View.VISIBLE
                fragment.binding.starlinkIcon.visibility = View.INVISIBLE
                fragment.binding.ethernetIcon.visibility = View.INVISIBLE
                fragment.binding.noneIcon.visibility = View.INVISIBLE
            }

            "ethernet" -> {
                fragment.pendingValue = "ethernet"
                fragment.binding.wifiIcon.visibility = View.INVISIBLE
                fragment.binding.cellularIcon.visibility = View.INVISIBLE
                fragment.binding.starlinkIcon.visibility = View.INVISIBLE
                fragment.binding.ethernetIcon.visibility = View.VISIBLE
                fragment.binding.noneIcon.visibility = View.INVISIBLE
            }

            "starlink" -> {
                fragment.pendingValue = "ethernet"
                fragment.binding.wifiIcon.visibility = View.INVISIBLE
                fragment.binding.cellularIcon.visibility = View.INVISIBLE
                fragment.binding.starlinkIcon.visibility = View.VISIBLE
                fragment.binding.ethernetIcon.visibility = View.INVISIBLE
                fragment.binding.noneIcon.visibility = View.INVISIBLE
            }

            else -> {
                // Any unrecognised or missing source shows the none icon.
                fragment.pendingValue = "none"
                fragment.binding.wifiIcon.visibility = View.INVISIBLE
                fragment.binding.cellularIcon.visibility = View.INVISIBLE
                fragment.binding.starlinkIcon.visibility = View.INVISIBLE
                fragment.binding.ethernetIcon.visibility = View.INVISIBLE
                fragment.binding.noneIcon.visibility = View.VISIBLE
            }
        }

        // Cellular is disabled only when both modem1 entries are absent; for example, an
        // outdoor-only modem leaves it enabled.
        if (wfrStatus.status.indoor?.modem1 == null && wfrStatus.status.outdoor?.modem1 == null) {
            fragment.binding.cellularLayout.isEnabled = false
            fragment.binding.cellularText.setTextColor(fragment.resources.getColor(R.color.disable, null))
        }
    }
}
