/*
 * A draw callback that strokes a dashed horizontal line in a fixed color along the top edge of the
 * draw area, spanning its full width.
 */
package app.membership

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

class DashedLineDrawer2(private val color: Color) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // DrawScope works in pixels, so the 5f-on, 5f-off dashes keep the same pixel length on
        // every screen density. Using y = 0 for both ends keeps the line flat on the top edge.
        drawScope.drawLine(
            color = color,
            start = Offset(x = 0f, y = 0f),
            end = Offset(x = drawScope.size.width, y = 0f),
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(5f, 5f),
                phase = 0f
            ),
        )
    }

}
