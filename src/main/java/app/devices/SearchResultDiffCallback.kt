/*
 * Lets DiffUtil pair old and new search-result devices by id, and redraw a pair only when the two
 * objects are unequal under equals.
 */
package app.devices

import androidx.recyclerview.widget.DiffUtil
import category.CategoryComplete

object SearchResultDiffCallback : DiffUtil.ItemCallback<CategoryComplete.Device>() {
    override fun areItemsTheSame(
        oldItem: CategoryComplete.Device,
        newItem: CategoryComplete.Device
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: CategoryComplete.Device,
        newItem: CategoryComplete.Device
    ): Boolean {
        return oldItem == newItem
    }
}
