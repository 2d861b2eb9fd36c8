/*
 * Draws the values as a single stroked line graph that stretches over the whole draw area.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.details

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class SignalGraphDrawer(
    private val color: Color,
    private val values: List<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        with(p1) {
            val width = size.width
            val height = size.height
            // Scales so the largest value reaches the top edge, since canvas y grows downward:
            // height 100 and max 50 give a ratio of 2, so 25 plots at y = 100 - 50 = 50.
            val maximum = values.maxOrNull() ?: 0f
            val adjustmentRatio = height / maximum
            val path = Path().apply {
                moveTo(0f, height - (values.firstOrNull() ?: 0f) * adjustmentRatio)
                for (i in 1 until values.size) {
                    // Spaces the points evenly across the width: five values on width 200 fall at
                    // x 0, 50, 100, 150 and 200.
                    val x = (width / (values.size - 1)) * i
                    val y = height - (values[i] * adjustmentRatio)
                    lineTo(x, y)
                }
            }
            drawPath(
                path = path,
                color = color,
                style = Stroke(2.toDp().value),
            )
        }
    }
}
