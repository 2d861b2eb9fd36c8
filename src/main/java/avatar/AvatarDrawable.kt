/*
 * Draws an avatar as a filled shape with centred text, both sized to the drawable's bounds at draw
 * time. The Builder collects the colours, shape and text, and build() passes them in; the
 * constructor is private.
 */
package avatar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.Shape

/** A shape filled with a background colour, with a short text (initials) centred on it. */
class AvatarDrawable private constructor(
    shape: Shape,
    backgroundColor: Int,
    private val text: String,
    textColor: Int,
) : ShapeDrawable(shape) {

    /**
     * CENTER alignment makes the x given to drawText the middle of the text.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textAlign = Paint.Align.CENTER
    }

    /**
     * paint is ShapeDrawable's own fill paint, so super.draw fills the shape in this colour.
     */
    init {
        paint.color = backgroundColor
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        // The text takes half of the shorter side, centred on the baseline's middle.
        textPaint.textSize = minOf(r.width(), r.height()) / 2f
        // For example, bounds of 100 by 80 give a text size of 40. With an ascent of -37 and a
        // descent of 10, y = 40 + 13.5 = 53.5, which moves the baseline down so the glyphs sit
        // centred.
        val y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text, r.exactCenterX(), y, textPaint)
    }

    class Builder {
        private var textColor = android.graphics.Color.WHITE
        private var backgroundColor = android.graphics.Color.GRAY
        private var shape: Shape = RectShape()
        private var text = ""

        fun withTextColor(color: Int) = apply { textColor = color }
        fun withBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun withShape(shape: Shape) = apply { this.shape = shape }
        fun withText(text: String) = apply { this.text = text }
        /**
         * Unset values give empty white text on a grey rectangle.
         */
        fun build() = AvatarDrawable(shape, backgroundColor, text, textColor)
    }
}
