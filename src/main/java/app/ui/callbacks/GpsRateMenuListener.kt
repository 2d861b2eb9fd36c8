package app.ui.callbacks

import android.view.MenuItem
import android.widget.PopupMenu
import com.pelrotix.WDAL.devices.connect.enums.ConnectGpsRate
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

class GpsRateMenuListener(
    private val fragment: ConnectHomeFragment
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        // Drops the " (default)" suffix so a default-marked title compares equal to the plain rate
        // name.
        val selectedItem = item.title.toString().replace(" (default)", "")

        // The cleaned title is stored in pendingError before the comparison.
        fragment.pendingError = selectedItem

        // Choosing the rate already held in pendingCommand changes nothing and clears
        // pendingError.
        if (selectedItem != fragment.pendingCommand) {

            when (item.itemId) {

                // Only gps10 is applied at once; every other rate goes through showReduceGpsDialog
                // first.
                R.id.gps10 -> {
                    fragment.getHomeViewModel()
                        .setGpsRate(ConnectGpsRate.GPS_10)

                    fragment.showChangeReportingDialog()
                }

                R.id.gps30 -> fragment.showReduceGpsDialog(
                    ConnectGpsRate.GPS_30
                )

                R.id.gps1min -> fragment.showReduceGpsDialog(
                    ConnectGpsRate.GPS_60
                )

                R.id.gps5min -> fragment.showReduceGpsDialog(
                    ConnectGpsRate.GPS_300
                )

                R.id.gps10min -> fragment.showReduceGpsDialog(
                    ConnectGpsRate.GPS_600
                )

                R.id.gps1hr -> fragment.showReduceGpsDialog(
                    ConnectGpsRate.GPS_3600
                )

                R.id.gps1day -> fragment.showReduceGpsDialog(
                    ConnectGpsRate.GPS_86400
                )
            }

        } else {
            fragment.pendingError = ""
        }

        // Always consumed, including ids matched by no branch.
        return true
    }
}
