/*
 * Widens a text view from a fixed default width to the measured width of new text, then runs
 * ShowTextAction, which sets the text and later posts AnimateTextRunnable to shrink the view back.
 */
package textanimation

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import animators.WidthUpdateListener
import animators.playWithCallbacks

class AnimatedTextView(
    internal val textView: AppCompatTextView,
    defaultWidth: Int,
    maxWidth: Float,
) {
    private val defaultWidthProvider = ConstantIntProvider(defaultWidth)

    private val textWidthMeasure = TextWidthMeasure(textView, defaultWidth, maxWidth)

    internal val handler = Handler(Looper.getMainLooper())

    /**
     * Set by showText and cleared by HideTextAction; showText sets it without reading it.
     */
    internal var busy = false

    fun showText(text: String) {
        busy = true
        val defaultWidth = defaultWidthProvider()
        val textWidth = textWidthMeasure.invoke(text)
        val animator = ValueAnimator.ofInt(defaultWidth, textWidth).setDuration(300L)
        animator.addUpdateListener(WidthUpdateListener(textView))
        playWithCallbacks(animator, ShowTextAction(this, text, textWidth, defaultWidth), null)
    }
}
