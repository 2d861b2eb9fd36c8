/*
 * Matches space rows by id, so an edited space keeps its row. The row is rebound only when the old
 * and new objects are not equal.
 */
package app.home3

import androidx.recyclerview.widget.DiffUtil
import app.model3.PropertySpace

/** DiffUtil for [PropertySpaceAdapter]. */
object PropertySpaceItemDiffCallback : DiffUtil.ItemCallback<PropertySpace>() {
    override fun areItemsTheSame(oldItem: PropertySpace, newItem: PropertySpace) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PropertySpace, newItem: PropertySpace) =
        oldItem == newItem
}
