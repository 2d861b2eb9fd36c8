/*
 * Draws a square outline with rounded corners in the given colour, sized from the canvas's larger
 * dimension.
 */
package app.property.callbacks

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class CanvasDrawLambda(val color: Color) : Function1<DrawScope, Unit> {
  override fun invoke(p1: DrawScope) {
    with(p1) {
      val strokeWidth = 4.dp.toPx()
      // The corner radius is a quarter of the larger side, so a 200px canvas gets 50px corners.
      val radius = size.maxDimension * 0.25f

      val canvasQuadrantSize = CornerRadius(radius, radius)
      // A stroke is centred on its path, so the shape is offset by half a stroke and shrunk by a
      // full stroke to keep the outline inside the canvas.
      val topLeft = Offset(strokeWidth / 2, strokeWidth / 2)
      val canvasRadius = size.maxDimension - strokeWidth
      // Width and height both come from maxDimension, so the shape is always square.
      val size = Size(canvasRadius, this.size.maxDimension - strokeWidth)
      val style = Stroke(strokeWidth)

      drawRoundRect(
          color,
          topLeft,
          size,
          canvasQuadrantSize,
          style
      )
    }
  }
}
