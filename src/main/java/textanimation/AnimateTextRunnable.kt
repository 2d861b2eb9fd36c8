/*
 * Animates the owner's text view width between two values over 300 ms, handing clear and hide
 * actions to playWithCallbacks.
 */
package textanimation

import android.animation.ValueAnimator
import animators.WidthUpdateListener
import animators.playWithCallbacks

internal class AnimateTextRunnable(
    private val owner: AnimatedTextView,
    private val from: Int,
    private val to: Int,
) : Runnable {

    override fun run() {
        owner.textView.let { textView ->
            val animator = ValueAnimator.ofInt(from, to).setDuration(300L)
            animator.addUpdateListener(WidthUpdateListener(textView))
            // HideTextAction is what resets the owner's busy flag.
            playWithCallbacks(animator, ClearTextAction(owner), HideTextAction(owner))
        }
    }
}
