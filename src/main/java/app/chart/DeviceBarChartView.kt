/*
 * Draws a bar chart of hour values with a title, an observed-value text and back and forward
 * arrows. The init block inflates the layout, wires the arrows to listeners that call
 * backClickAction and forwardClickAction, and sets up the axes once. setChartData later resolves
 * color resources and label strings and replaces the chart's data. Callers set the two actions and
 * call setChartData after construction.
 */
package app.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import app.device.BarDataWithLabels
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.LayoutDeviceBarChartBinding
import androidx.core.content.res.ResourcesCompat

class DeviceBarChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * In the layout editor the binding is made directly. Otherwise it goes through LazyViewBindingProperty tied to
     * Animations.onViewDestroyed.
     */
    private val viewBinding: LayoutDeviceBarChartBinding by if (this.isInEditMode) {
        EagerViewBindingProperty<ViewGroup, LayoutDeviceBarChartBinding>(LayoutDeviceBarChartBinding.bind(this))
    } else {
        LazyViewBindingProperty<ViewGroup, LayoutDeviceBarChartBinding>(emptyVbCallback()) { viewGroup: ViewGroup ->
            LayoutDeviceBarChartBinding.bind(viewGroup)
        }
    }

    @JvmField var labels: List<String> = emptyList()
    var backClickAction: (() -> Unit)? = null
    var forwardClickAction: (() -> Unit)? = null

    init {
        // Inflation has to come before the first read of viewBinding, because the lazy property
        // binds on first access and bind looks up the inflated child views.
        View.inflate(context, R.layout.layout_device_bar_chart, this)
        // FragmentClickListener and PanelClickListener with action 0 cast the target to this view
        // and invoke backClickAction or forwardClickAction. While an action is null, its click
        // does nothing.
        viewBinding.arrowBack.setOnClickListener(FragmentClickListener(this, 0))
        viewBinding.arrowForward.setOnClickListener(PanelClickListener(this, 0))
        viewBinding.chart.apply {
            // With touch off, the chart cannot be zoomed, dragged or highlighted.
            setTouchEnabled(false)
            legend.enabled = false
            description.enabled = false
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.labelCount = 7
            // Forcing makes the axis draw exactly seven labels, spread evenly over the x range,
            // instead of rounding to nice intervals.
            xAxis.forceLabels = true
            xAxis.valueFormatter = ChartLabelFormatter(this@DeviceBarChartView)
            setupYAxis(axisLeft)
            setupYAxis(axisRight)
            // Both axes share the 0..24 range so their grids line up, but only the left one draws
            // labels.
            axisRight.drawLabels = false
            // Inside apply, this is the chart itself, which HourAxisFormatter uses to reach
            // resources.
            axisLeft.valueFormatter = HourAxisFormatter(this)
        }
    }

    // Fixes the axis to the 0..24 hour range with three forced labels.
    private fun setupYAxis(axis: YAxis) {
        axis.customAxisMin = true
        axis.axisMinimum = 0f
        axis.axisRange = Math.abs(axis.axisMaximum - axis.axisMinimum)
        axis.customAxisMax = true
        axis.axisMaximum = 24f
        axis.axisRange = Math.abs(axis.axisMinimum - axis.axisMaximum)
        // Three forced labels over 0..24 put the ticks at 0, 12 and 24.
        axis.labelCount = 3
        axis.forceLabels = true
    }

    var titleText: CharSequence
        get() = viewBinding.chartTitle.text
        set(value) {
            viewBinding.chartTitle.text = value
        }

    fun setChartData(barDataWithLabels: BarDataWithLabels) {
        // One BarDataSet is kept per entry of dataToColors. Each set's colors are replaced by the
        // resolved values of its color resource ids, so two ids give a two-color list that the
        // chart cycles through the bars.
        val dataSets = ArrayList<BarDataSet>(barDataWithLabels.dataToColors.size)
        for ((dataSet, colors) in barDataWithLabels.dataToColors) {
            val resolvedColors = ArrayList<Int>(colors.size)
            for (colorResId in colors) {
                // Colors are resolved against the current theme, so themed color resources follow
                // the active theme.
                resolvedColors.add(ResourcesCompat.getColor(resources, colorResId, context.theme))
            }
            dataSet.colors = resolvedColors
            dataSets.add(dataSet)
        }

        // labels keeps the resolved strings in labelIds order, and an empty labelIds leaves it
        // empty.
        labels = barDataWithLabels.labelIds.map { resources.getString(it) }

        viewBinding.chart.apply {
            data = BarData().apply {
                // -3.4028235E38f equals -Float.MAX_VALUE. Each max starts at the lowest float and
                // each min at the highest, so the real values from calcMinMax replace them.
                yMax = -3.4028235E38f
                yMin = Float.MAX_VALUE
                xMax = -3.4028235E38f
                xMin = Float.MAX_VALUE
                leftAxisMax = -3.4028235E38f
                leftAxisMin = Float.MAX_VALUE
                rightAxisMax = -3.4028235E38f
                rightAxisMin = Float.MAX_VALUE
                this.dataSets = dataSets
                // calcMinMax scans the sets just assigned, so the bounds reflect the new data
                // before drawing.
                calcMinMax()
                barWidth = 0.85f
            }
            (data as BarData).barWidth = 0.6f
            // invalidate requests a redraw with the new data, and no animation runs.
            invalidate()
        }
    }

    /** The chart's title, as the device screens set it. */
    fun setTitleText(text: String) {
        // Delegates to the titleText setter, so both paths write the same TextView.
        titleText = text
    }

    /** The latest observed value, shown beside the chart's title. */
    fun setChartObserveValueText(text: String) {
        viewBinding.chartObserveValue.text = text
    }
}
