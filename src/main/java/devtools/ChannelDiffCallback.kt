/*
 * Both checks compare entries with ==, so any entry not equal to its old one counts as a different
 * item, not an update.
 */
package devtools

import androidx.recyclerview.widget.DiffUtil
import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry

object ChannelDiffCallback : DiffUtil.ItemCallback<ChannelDataEntry>() {
    override fun areItemsTheSame(oldItem: ChannelDataEntry, newItem: ChannelDataEntry): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: ChannelDataEntry, newItem: ChannelDataEntry): Boolean =
        oldItem == newItem
}
