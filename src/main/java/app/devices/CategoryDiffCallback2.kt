/*
 * Tells DiffUtil that two manufacturers are the same row when their ids match, and unchanged only
 * when the whole objects compare equal.
 */
package app.devices

import androidx.recyclerview.widget.DiffUtil
import manufacturer.ManufacturerComplete

class CategoryDiffCallback2 : DiffUtil.ItemCallback<ManufacturerComplete>() {
    override fun areItemsTheSame(oldItem: ManufacturerComplete, newItem: ManufacturerComplete): Boolean {
        return  oldItem.id== newItem.id
    }

    override fun areContentsTheSame(oldItem: ManufacturerComplete, newItem: ManufacturerComplete): Boolean {
        return  oldItem == newItem
    }

}
