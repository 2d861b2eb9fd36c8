/*
 * Builds a compound view around a line chart with back and forward arrows, a title and an
 * observed-value text. The init block inflates the layout and binds to it, sends arrow clicks to
 * two nullable callbacks, and sets up a fixed chart style: no touch, no legend or description, a
 * bottom weekday-labelled x-axis and bare y-axes. Callers then supply one data set at a time
 * through setChartData.
 */
package app.chart

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.LayoutDeviceLineChartBinding

class DeviceLineChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val viewBinding by viewBinding<LayoutDeviceLineChartBinding> { it: ViewGroup ->
        LayoutDeviceLineChartBinding.bind(it)
    }

    init {
        // The layout must be inflated before viewBinding is first used, because the binding looks
        // up the children that this call adds.
        inflate(context, R.layout.layout_device_line_chart, this)

        viewBinding.apply {
            arrowBackButton.setOnClickListener {
                // The callbacks are read at click time, so they can be set after construction;
                // while they are null, clicks do nothing.
                this@DeviceLineChartView.backClickAction?.invoke()
            }

            arrowForwardButton.setOnClickListener {
                this@DeviceLineChartView.forwardClickAction?.invoke()
            }

            chart.apply {
                // deaktivierte Interaktionen allgemein
                setTouchEnabled(false)

                // Legende ausblenden
                legend.isEnabled = false

                description.isEnabled = false

                // x-Achse konfigurieren
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.labelCount = 8
                xAxis.isGranularityEnabled = true
                // The formatter gets the chart itself, so the weekday labels are computed from
                // this chart's data.
                xAxis.valueFormatter = WeekdayAxisFormatter(this)

                // y-Achsen konfigurieren
                axisLeft.setupYAxis()
                // Both axes share the same helper, so their style stays the same.
                axisRight.setupYAxis()
            }
        }
    }

    var titleText: CharSequence?
        get() = viewBinding.titleText.text
        set(value) {
            viewBinding.titleText.text = value
        }

    fun setChartData(lineDataSet: LineDataSet) {
        with(viewBinding.chart) {
            // Each call replaces any earlier data with this single data set.
            data = LineData(lineDataSet)
            invalidate() // Diagramm neu zeichnen
        }
    }

    private fun YAxis.setupYAxis() {
        setDrawGridLines(false)
        setDrawAxisLine(false)
    }

    var backClickAction: (() -> Unit)? = null
    var forwardClickAction: (() -> Unit)? = null

    /** The chart's title, as the device screens set it. */
    fun setTitleText(text: String) {
        // This goes through titleText, so it writes to the same title view.
        titleText = text
    }

    /** The latest observed value, shown beside the chart's title. */
    fun setChartObserveValueText(text: String) {
        viewBinding.chartObserveValue.text = text
    }
}
