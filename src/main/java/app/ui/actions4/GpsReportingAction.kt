/*
 * Observer that formats a pair of optional longs into the GPS reporting text.
 */
package app.ui.actions4

import com.pelrotix.halo.databinding.HubDetailsBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDetailsFragment

class GpsReportingAction constructor(
        private val binding: HubDetailsBinding,
        private val fragment: HubDetailsFragment
): Function1<Pair<Long?, Long?>?, Unit> {

    override fun invoke(reporting: Pair<Long?, Long?>?) {
        // A null pair or null element prints as "null". For example (30, null) passes "30" and
        // "null" as the two format arguments.
        with(binding.gpsReportingText){ text = fragment.getString(R.string.gps_reporting, reporting?.first.toString(), reporting?.second.toString())
        }
    }
}
