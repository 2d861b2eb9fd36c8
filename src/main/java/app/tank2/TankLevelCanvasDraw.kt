/*
 * Draws a tank gauge as a fill rectangle anchored at the bottom, then tick marks along the right
 * edge, for use as a Canvas onDraw callback.
 */
package app.tank2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import ui.colors.Color2

class TankLevelCanvasDraw(
    val fillPercent: Int,
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val barWidth = size.width
            // With fillPercent 60 on a 200px bar, the top offset is 200 × 0.4 = 80, so the fill
            // covers y 80 to 200.
            val barHeight = size.height

            // Calculate the height of the fill based on the percentage
            val fillHeight = barHeight * (1 - (fillPercent / 100.0).toFloat())
            // Draw the filled rectangle
            drawRect(
                color = color,
                topLeft = Offset(0f, fillHeight),
                size = Size(barWidth, barHeight - fillHeight)
            )
            // Ticks sit at i/20 of the height measured from the top; every fifth tick starts 40px
            // from the right edge instead of 20px, so it is twice as long.
            for (i in 1..20) {
                val tenPercent = barHeight / 20 * i
                val width = when {
                    i % 5 == 0 -> {
                        barWidth - 40f
                    }

                    else -> {
                        barWidth - 20f
                    }
                }
                // The i = 20 position falls on the bottom edge and is skipped when it equals the
                // height.
                if (tenPercent != barHeight)
                    drawLine(
                        color = Color2.tick,
                        start = Offset(width, tenPercent),
                        end = Offset(barWidth, tenPercent),
                        strokeWidth = 2.dp.toPx()
                    )
            }
        }
    }
}
