/*
 * Compares ConnectSimInfo entries by equality in both checks, so DiffUtil treats an entry with any
 * changed field as one removal plus one insertion, not an update.
 */
package ui.connectivity

import androidx.recyclerview.widget.DiffUtil
import com.pelrotix.WDAL.devices.connect.response.ConnectSimInfo

object ConnectSimDiffCallback : DiffUtil.ItemCallback<ConnectSimInfo>() {
    override fun areItemsTheSame(oldItem: ConnectSimInfo, newItem: ConnectSimInfo): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ConnectSimInfo, newItem: ConnectSimInfo): Boolean {
        return oldItem == newItem
    }
}
