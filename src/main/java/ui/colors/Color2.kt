package ui.colors

import androidx.compose.ui.graphics.Color

/** Colours of the tank level bar: its empty track and its scale ticks. */
object Color2 {
    val track = Color(0xFFE0E0E0)
    val tick = Color(0xFF616161)

    fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
