/*
 * Clears the owner's text view by setting its text to null.
 */
package textanimation

internal class ClearTextAction(private val owner: AnimatedTextView) : Function0<Unit> {

    override fun invoke() {
        owner.textView.text = null
    }
}
