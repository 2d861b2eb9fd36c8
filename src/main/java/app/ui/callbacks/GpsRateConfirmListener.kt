/*
 * Confirming this dialog sets the GPS reporting rate to GPS_0 through the home view model, then
 * opens the change-reporting dialog.
 */
package app.ui.callbacks

import com.pelrotix.WDAL.devices.connect.enums.ConnectGpsRate
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import android.content.DialogInterface

internal class GpsRateConfirmListener(private val fragment: ConnectHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.getHomeViewModel().setGpsRate(ConnectGpsRate.GPS_0)
        fragment.showChangeReportingDialog()
    }
}
