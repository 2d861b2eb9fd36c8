/*
 * Writes each reported RSSI into the fob fragment's label; a null value shows as the text null.
 */
package devtools

import com.pelrotix.halo.ui.devtools.FobDemoFragment

class RssiCallback(private val fragment: FobDemoFragment) : ((Int?) -> Unit) {

    override fun invoke(rssi: Int?) {
        fragment.binding.reportedRssi.text = "Reported RSSI: $rssi"
    }
}
