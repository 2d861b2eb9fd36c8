package app.device

import com.github.mikephil.charting.data.BarDataSet

/** Bar data and its color. */
data class BarDataWithLabels(
    val dataToColors: Map<BarDataSet, List<Int>>,
    val labelIds: List<Int>,
)
