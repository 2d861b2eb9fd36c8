/*
 * Channels with the same call sign are matched as one item, so DiffUtil keeps their row, and any
 * other difference under equals triggers a rebind.
 */
package app.valbeno.ui

import androidx.recyclerview.widget.DiffUtil
import app.tower.Tower

internal object TowerDiffCallback : DiffUtil.ItemCallback<Tower.Channel>() {

    override fun areItemsTheSame(oldItem: Tower.Channel, newItem: Tower.Channel): Boolean {
        return oldItem.callSign == newItem.callSign
    }

    override fun areContentsTheSame(oldItem: Tower.Channel, newItem: Tower.Channel): Boolean {
        return oldItem == newItem
    }
}
