/*
 * Makes the owner's text view invisible and clears its busy flag.
 */
package textanimation

import android.view.View

internal class HideTextAction(private val owner: AnimatedTextView) : Function0<Unit> {

    override fun invoke() {
        owner.textView.visibility = View.INVISIBLE
        owner.busy = false
    }
}
