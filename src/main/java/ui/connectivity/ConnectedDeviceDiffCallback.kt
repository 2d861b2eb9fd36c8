/*
 * Compares ConnectedDeviceResponse entries by equality in both checks. As a result, DiffUtil
 * treats a device with any changed field as one removal plus one insertion rather than an in-place
 * update.
 */
package ui.connectivity

import androidx.recyclerview.widget.DiffUtil
import com.pelrotix.WDAL.devices.connect.response.ConnectedDeviceResponse

object ConnectedDeviceDiffCallback : DiffUtil.ItemCallback<ConnectedDeviceResponse>() {
    override fun areItemsTheSame(
        oldItem: ConnectedDeviceResponse,
        newItem: ConnectedDeviceResponse
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ConnectedDeviceResponse,
        newItem: ConnectedDeviceResponse
    ): Boolean {
        return oldItem == newItem
    }
}
