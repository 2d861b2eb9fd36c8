/*
 * Stores the tapped popup entry as the view's value, reports it with its position, and closes the
 * popup.
 */
package ui.views.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.ListPopupWindow
import com.pelrotix.halo.ui.views.RoundedSelectView

class RoundedSelectItemClickListener(
    private val selectView: RoundedSelectView,
    private val onItemSelected: ((String, Int) -> Unit)?,
    private val popup: ListPopupWindow
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The value is set before the callback runs, so the callback sees the new value.
        selectView.selectedValue = selectView.selectValues[position]
        onItemSelected?.invoke(selectView.selectedValue, position)
        popup.dismiss()
    }
}
