/*
 * Both checks use equals, so a changed item counts as a different one, and DiffUtil removes and
 * inserts it instead of updating it.
 */
package app.valbeno.ui

import androidx.recyclerview.widget.DiffUtil
import app.tower.TowerDistance

internal object RadiusDiffCallback : DiffUtil.ItemCallback<TowerDistance>() {

    override fun areItemsTheSame(oldItem: TowerDistance, newItem: TowerDistance): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: TowerDistance, newItem: TowerDistance): Boolean {
        return oldItem == newItem
    }
}
