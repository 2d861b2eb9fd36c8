package app.notifications3

import androidx.recyclerview.widget.DiffUtil
import app.model2.NorlaTorComplete

object NorlaTorDiffCallback : DiffUtil.ItemCallback<NorlaTorComplete>() {

    /**
     * Rows count as the same item when id matches, whatever else changed.
     */
    override fun areItemsTheSame(oldItem: NorlaTorComplete, newItem: NorlaTorComplete): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Uses equals, so any field equals compares causes the row to rebind.
     */
    override fun areContentsTheSame(oldItem: NorlaTorComplete, newItem: NorlaTorComplete): Boolean {
        return oldItem == newItem
    }
}
