/*
 * Both checks compare scan results by equality. Any changed field therefore makes DiffUtil treat a
 * row as removed and reinserted, not updated in place.
 */
package app.ui.hub

import androidx.recyclerview.widget.DiffUtil
import com.pelrotix.WDAL.devices.haloHub.models.HaloSymeZaResult

object ScanResultDiffCallback : DiffUtil.ItemCallback<HaloSymeZaResult>() {
    override fun areItemsTheSame(
            oldItem: HaloSymeZaResult,
            newItem: HaloSymeZaResult
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
            oldItem: HaloSymeZaResult,
            newItem: HaloSymeZaResult
    ): Boolean = oldItem == newItem
}
