/*
 * On click, runs the given action, or opens the select view's popup when no action was given.
 */
package ui.views.listeners

import android.view.View
import com.pelrotix.halo.ui.views.BorderlessSelectView

class BorderlessSelectClickListener(
    private val onClickAction: (() -> Unit)?,
    private val selectView: BorderlessSelectView

) : View.OnClickListener {

    override fun onClick(view: View?) {
        onClickAction?.invoke() ?: BorderlessSelectView.showPopup(selectView)
    }
}
