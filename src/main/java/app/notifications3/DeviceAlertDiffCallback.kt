/*
 * DiffUtil treats two notifications as one row when their ids match, and rebinds that row only
 * when the objects differ under ==.
 */
package app.notifications3

import androidx.recyclerview.widget.DiffUtil
import device.alert.DeviceAlertNotification

object DeviceAlertDiffCallback : DiffUtil.ItemCallback<DeviceAlertNotification>() {

    override fun areItemsTheSame(
        oldItem: DeviceAlertNotification,
        newItem: DeviceAlertNotification
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: DeviceAlertNotification,
        newItem: DeviceAlertNotification
    ): Boolean {
        return oldItem == newItem
    }
}
