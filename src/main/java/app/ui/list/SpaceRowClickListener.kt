package app.ui.list

import android.view.View
import app.ui.list.SpaceAdapter.SpaceViewHolder

/**
 * Forwards a row tap to the holder's [SpaceViewHolder.onClick] callback.
 *
 * Ignored in edit mode so tapping the row does nothing while the drag handles are visible.
 * @see app.ui.list.SpaceAdapter.onBindViewHolder
 */
class SpaceRowClickListener(
    val isEditing: Boolean,
    val holder: SpaceViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        // isEditing is the mode captured when the row was bound. A later editMode change only
        // reaches this row after it is bound again.
        if (!isEditing) {
            val position = holder.absoluteAdapterPosition
            holder.onClick(position)
        }
    }
}
