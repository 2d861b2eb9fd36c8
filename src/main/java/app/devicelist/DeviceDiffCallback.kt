/*
 * Decides when two device entries are the same row (matching id) and when that row must be redrawn
 * (the whole entries are equal).
 */
package app.devicelist

import androidx.recyclerview.widget.DiffUtil
import app.device.DeviceComplete

object DeviceDiffCallback : DiffUtil.ItemCallback<DeviceComplete>() {
        override fun areItemsTheSame(oldItem: DeviceComplete, newItem: DeviceComplete): Boolean {
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: DeviceComplete, newItem: DeviceComplete): Boolean {
            return oldItem == newItem
        }
    }
