/*
 * Forwards a row tap to the holder's onItemClick with the row's current position, unless edit mode
 * was on when the row was bound.
 */
package app.ui.list

import android.view.View

class ItemClickListener(
    private val editMode: Boolean,
    private val holder: PropertyAdapter.PropertyViewHolder
): View.OnClickListener {
    override fun onClick(view: View?) {
        if (!editMode) {
            val pos = holder.absoluteAdapterPosition
            holder.onItemClick(pos)
        }
    }
}
