/*
 * Tells DiffUtil that two categories are the same row when their ids match, and that the row is
 * unchanged when the two are equal under equals.
 */
package app.devices

import androidx.recyclerview.widget.DiffUtil
import category.CategoryComplete

object CategoryDiffCallback : DiffUtil.ItemCallback<CategoryComplete>() {
    override fun areItemsTheSame(oldItem: CategoryComplete, newItem: CategoryComplete): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CategoryComplete, newItem: CategoryComplete): Boolean {
        return oldItem == newItem
    }
}
