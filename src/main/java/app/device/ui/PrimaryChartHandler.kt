/*
 * Passes each non-null LineDataSet to the fragment's temperature chart. Null data, or a null
 * chart, is ignored.
 */
package app.device.ui

import com.github.mikephil.charting.data.LineDataSet

class PrimaryChartHandler(private val fragment: BaseDeviceFragment) :
    (LineDataSet?) -> Unit {
    override fun invoke(dataSet: LineDataSet?) {
        dataSet?.let { fragment.temperatureChart?.setChartData(it) }
    }
}
