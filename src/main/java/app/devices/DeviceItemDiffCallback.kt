package app.devices

import androidx.recyclerview.widget.DiffUtil
import app.device.DeviceComplete

/**
 * Rows match by deviceId alone, so a device whose other fields change is rebound in place, not
 * removed and re-added.
 */
class DeviceItemDiffCallback : DiffUtil.ItemCallback<DeviceComplete>() {

    override fun areItemsTheSame(oldItem: DeviceComplete, newItem: DeviceComplete): Boolean {
        // Return true if the items represent the same object.
        // Compare IDs here usually.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DeviceComplete, newItem: DeviceComplete): Boolean {
        // Return true if the contents of the items are equal.
        // This is only called if areItemsTheSame returns true.
        return oldItem == newItem
    }
}
