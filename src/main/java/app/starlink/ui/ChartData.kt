/*
 * Chart points, plus the color resource ids that bar segments cycle through by value index.
 */
package app.starlink.ui

import com.pelrotix.halo.R

data class ChartData(
    val points: List<ChartPoint> = listOf(),
    val colorsIds: List<Int> = listOf(
        R.color.primary_54,
        R.color.primary_24,
    ),
)
