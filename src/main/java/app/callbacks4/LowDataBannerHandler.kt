/*
 * When a non-empty ICCID arrives, shows the low-data banner and stores the ICCID in
 * removalMessage; an empty ICCID hides the banner. Either way the banner background is then
 * refreshed, while a null ICCID changes nothing.
 */
package app.callbacks4

import android.view.View
import app.billing3.ICCID
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class LowDataBannerHandler(private val fragment: WFRHomeFragment) : (ICCID?) -> Unit {
    override fun invoke(iccid: ICCID?) {
        iccid?.let {
            val value = iccid.iccid
            if (value.isEmpty().not()) {
                fragment.binding.llLowData.visibility = View.VISIBLE
                fragment.removalMessage = value
            } else fragment.binding.llLowData.visibility = View.GONE
            WFRHomeFragment.updateLayoutBackground(fragment, fragment.binding.llLowData)
        }
    }
}
