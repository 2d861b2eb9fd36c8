/*
 * Routes a click by action code. Code 0 runs a DeviceBarChartView's forwardClickAction, 1 asks a
 * SingleBankPanelFragment to confirm removal, and any other value navigates up from a
 * WFRSSIDSettingsFragment's host. A target of the wrong type throws on the cast.
 */
package app.chart

import android.view.View
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment
import com.pelrotix.halo.ui.wfr.WFRSSIDSettingsFragment

class PanelClickListener(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val chart = target as DeviceBarChartView
                chart.forwardClickAction?.invoke()
            }
            1 -> {
                val fragment = target as SingleBankPanelFragment
                fragment.showRemovalConfirmation()
            }
            else -> {
                val fragment = target as WFRSSIDSettingsFragment
                fragment.hostActivity.value.navigateUp()
            }
        }
    }
}
