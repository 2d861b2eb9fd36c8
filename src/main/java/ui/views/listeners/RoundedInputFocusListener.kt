/*
 * Passes each focus change to the optional callback; without a callback, focus changes are
 * ignored.
 */
package ui.views.listeners

import android.view.View

class RoundedInputFocusListener(private val onFocusAction: ((View, Boolean) -> Unit)?) :
    View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        onFocusAction?.invoke(view!!, hasFocus)
    }
}
