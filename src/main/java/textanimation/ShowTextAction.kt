/*
 * Sets and shows the text, then schedules the collapse on the owner's main-thread handler.
 */
package textanimation

import android.view.View

internal class ShowTextAction(
    private val owner: AnimatedTextView,
    private val text: String,
    private val textWidth: Int,
    private val defaultWidth: Int
) : Function0<Unit> {

    private val delayMillis: Long = 1500

    override fun invoke() {
        owner.textView.let { textView ->
            textView.text = text
            textView.visibility = View.VISIBLE
            // The widths are swapped so the runnable animates from textWidth back to defaultWidth
            // after 1.5 s.
            owner.handler.postDelayed(
                AnimateTextRunnable(owner, textWidth, defaultWidth), delayMillis
            )
        }
    }
}
