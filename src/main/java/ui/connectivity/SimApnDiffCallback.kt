package ui.connectivity

import androidx.recyclerview.widget.DiffUtil
import com.pelrotix.WDAL.devices.connect.response.SimApn

/**
 * Item identity is full equality, so any changed field makes DiffUtil treat the entry as removed
 * and reinserted rather than updated.
 */
object SimApnDiffCallback : DiffUtil.ItemCallback<SimApn>() {
    override fun areItemsTheSame(oldItem: SimApn, newItem: SimApn): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: SimApn, newItem: SimApn): Boolean {
        return oldItem == newItem
    }
}
