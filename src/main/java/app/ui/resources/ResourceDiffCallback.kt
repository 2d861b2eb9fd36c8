/*
 * Diff rules for both adapters: rows match by id, and a matched row is rebound only when equals
 * reports a change.
 */
package app.ui.resources

import androidx.recyclerview.widget.DiffUtil
import app.resource.ResourceCommon

object ResourceDiffCallback : DiffUtil.ItemCallback<ResourceCommon>() {
    override fun areItemsTheSame(oldItem: ResourceCommon, newItem: ResourceCommon): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ResourceCommon, newItem: ResourceCommon): Boolean =
        oldItem == newItem
}
