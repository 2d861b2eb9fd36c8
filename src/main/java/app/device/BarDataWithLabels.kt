package app.device

import qb.b_2

/** Bar data and its color. */
data class BarDataWithLabels(
    val dataToColors: Map<b_2, List<Int>>,
    val labelIds: List<Int>,
)
