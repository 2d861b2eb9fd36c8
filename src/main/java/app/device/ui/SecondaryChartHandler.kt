/*
 * Passes each non-null BarDataWithLabels to the fragment's humidity chart, ignoring null data or a
 * null chart.
 */
package app.device.ui

import app.device.BarDataWithLabels

class SecondaryChartHandler(private val fragment: BaseDeviceFragment) :
    (BarDataWithLabels?) -> Unit {
    override fun invoke(dataSet: BarDataWithLabels?) {
        dataSet?.let { fragment.humidityChart?.setChartData(it) }
    }
}
