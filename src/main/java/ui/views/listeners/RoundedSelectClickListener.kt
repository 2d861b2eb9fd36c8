/*
 * Runs the given click action, or opens the select view's popup when no action was given.
 */
package ui.views.listeners

import android.view.View
import com.pelrotix.halo.ui.views.RoundedSelectView

class RoundedSelectClickListener(
    private val onClickAction: (() -> Unit)?,
    private val selectView: RoundedSelectView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        onClickAction?.invoke() ?: selectView.showPopup(null)
    }
}
