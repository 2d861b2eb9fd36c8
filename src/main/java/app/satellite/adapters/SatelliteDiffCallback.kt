/*
 * Tells ListAdapter how to compare satellites: the same id means the same row, and the row is
 * redrawn only when SatelliteEntity equality fails.
 */
package app.satellite.adapters

import androidx.recyclerview.widget.DiffUtil
import app.solar.SatelliteEntity

object SatelliteDiffCallback : DiffUtil.ItemCallback<SatelliteEntity>() {

    override fun areItemsTheSame(
        oldItem: SatelliteEntity, newItem: SatelliteEntity
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: SatelliteEntity, newItem: SatelliteEntity
    ): Boolean {
        return oldItem == newItem
    }
}
