/*
 * Draws a dashed horizontal line in the given colour along the top edge of the area it is handed,
 * spanning its full width.
 */
package app.membership

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DashedLineDrawer(val color: Color) : (DrawScope) -> Unit {
        override fun invoke(drawScope: DrawScope) {
            val size = drawScope.size
            // A stroke width of 0 draws a hairline, and the dash array gives 5-pixel dashes
            // separated by 5-pixel gaps, starting at phase 0.
            drawScope.drawLine(
                color,
                Offset(0.0f, 0.0f),
                Offset(size.width, 0.0f),
                0.0f,
                StrokeCap.Butt,
                DashPathEffect(floatArrayOf(5f, 5f), 0f).toComposePathEffect()
            )
        }
    }
