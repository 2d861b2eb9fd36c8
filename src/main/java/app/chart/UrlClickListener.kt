/*
 * Handles a click in one of three ways, chosen by action code: going back on a line chart, opening
 * a fragment's last status as a link, or dismissing a confirmation dialog.
 */
package app.chart

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

/**
 * Action 0 expects a DeviceLineChartView, 1 a SingleBankPanelFragment, and any other value a
 * FensarioAdjustFragment.
 */
class UrlClickListener(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val chart = target as DeviceLineChartView
                chart.backClickAction?.invoke()
            }
            1 -> {
                val fragment = target as SingleBankPanelFragment
                // An empty lastStatus skips the launch. Any other value is parsed as a URI and
                // sent in an ACTION_VIEW intent, so the system picks an app to open it.
                if (fragment.lastStatus != "") {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(fragment.lastStatus)
                    fragment.startActivity(intent)
                }
            }
            else -> {
                val fragment = target as FensarioAdjustFragment
                fragment.confirmDialog?.dismiss()
            }
        }
    }
}
