/*
 * Action that closes the panel owner and then reports true.
 */
package app.ui.widgets

import app.selection.PanelOwner

class ReturnTrueAction(private val owner: PanelOwner) : () -> Boolean {
    override fun invoke(): Boolean { owner.close(); return true }
}
