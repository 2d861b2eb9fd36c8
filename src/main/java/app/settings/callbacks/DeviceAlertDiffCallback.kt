package app.settings.callbacks

import androidx.recyclerview.widget.DiffUtil
import app.model3.DeviceAlertSettings

object DeviceAlertDiffCallback : DiffUtil.ItemCallback<DeviceAlertSettings>() {
    /**
     * Rows match by id; a match whose contents are unequal is rebound.
     */
    override fun areItemsTheSame(
        oldItem: DeviceAlertSettings,
        newItem: DeviceAlertSettings
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: DeviceAlertSettings,
        newItem: DeviceAlertSettings
    ): Boolean = oldItem == newItem
}
