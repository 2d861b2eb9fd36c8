package app.chart

import android.view.View
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment

/**
 * Action 0 expects a DeviceLineChartView and any other value a FensarioAdjustFragment. A mismatched
 * target throws on the cast.
 */
class DismissClickListener(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val chart = target as DeviceLineChartView
                chart.forwardClickAction?.invoke()
            }
            else -> {
                val fragment = target as FensarioAdjustFragment
                fragment.stowErrorDialog?.dismiss()
            }
        }
    }
}
