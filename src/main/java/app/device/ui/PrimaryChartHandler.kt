package app.device.ui

import qb.l_2

class PrimaryChartHandler(private val fragment: BaseDeviceFragment) :
    (l_2?) -> Unit {
    override fun invoke(dataSet: l_2?) {
        // A null data set or a missing chart leaves the chart unchanged.
        dataSet?.let { fragment.temperatureChart?.setChartData(it) }
    }
}
