/*
 * Fills the internet source text on the SSID details screen from a status update, preferring the
 * SSID of the indoor private2ghz network, then the outdoor one, with a dash placeholder when
 * neither network is present.
 */
package app.callbacks4

import com.pelrotix.WDAL.devices.wfr.response.WFRStatus
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRSSIDDetailsFragment
import app.notifications.OnceValue

class SsidTextLambda(val target: WFRSSIDDetailsFragment) : (OnceValue<*>?) -> Unit{
    override fun invoke(wfrStatus: OnceValue<*>?) {
        // The wrapped value must be a WFRStatus; a null update or a value of another type makes
        // this cast throw.
        val wfrStatus = wfrStatus?.value as WFRStatus
        val text = target.viewBinding.internetSourceValueText
        var ssid = wfrStatus.status.indoor?.private2ghz?.ssid
        if (ssid == null) {
            val outdoor = wfrStatus.status.outdoor
            // An outdoor network without an SSID is shown as is, without the placeholder
            ssid = if (outdoor != null) {
                val network = outdoor.private2ghz
                if (network != null) {
                    network.ssid
                } else {
                    target.getString(R.string.placeholder_dash)
                }
            } else {
                target.getString(R.string.placeholder_dash)
            }
        }
        text.text = ssid
    }
}
