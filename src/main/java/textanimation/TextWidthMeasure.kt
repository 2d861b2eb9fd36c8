/*
 * Returns the width a text view needs for a string: painted width of its displayed form plus
 * padding and a fixed extra, capped.
 */
package textanimation

import androidx.appcompat.widget.AppCompatTextView

internal class TextWidthMeasure(
    internal val textView: AppCompatTextView,
    private val extraWidth: Int,
    private val maxWidth: Float,
) : Function1<String, Int> {

    override fun invoke(text: String): Int {
        var transformedText: CharSequence = text

        textView.transformationMethod?.let { method ->
            val input = text as CharSequence
            method.getTransformation(input, textView)
        }?.let {
            transformedText = it
        }

        // Example: 120 text width plus 8 and 8 padding plus 40 extra gives 176; with maxWidth 150
        // the result is 150.
        return (textView.paint.measureText(transformedText.toString())
                + textView.paddingStart + textView.paddingEnd + extraWidth)
            .coerceAtMost(maxWidth).toInt()
    }
}
