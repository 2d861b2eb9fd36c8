package animators

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/**
 * Sets the view's layout width to each animated Int value, so the view grows or shrinks with the
 * animator.
 */
class WidthUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams = view.layoutParams.apply { width = animation.animatedValue as Int }
    }
}

/**
 * Starts the animator, running onStart when it starts and onEnd when it ends (either may be null).
 */
fun playWithCallbacks(animator: Animator, onStart: (() -> Unit)?, onEnd: (() -> Unit)?) {
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            onStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke()
        }
    })
    animator.start()
}
