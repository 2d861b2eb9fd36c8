/*
 * Shows devices as rows built from the device-alert item layout and reports taps through
 * onDeviceClick. Rows are diffed by equality through DeviceDiffCallback. Each holder gets a
 * handler that maps a row position to the current item, and the holder's ClickListener feeds it
 * the holder's adapter position when the row is tapped.
 */
package devtools

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.albevo.AlbeVo
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.R
import ui.connectivity.ViewInflater

class DeviceListAdapter(private val onDeviceClick: (PelrotixDevice) -> Unit) : ListAdapter<PelrotixDevice, DeviceListAdapter.DeviceViewHolder>(DeviceDiffCallback) {

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // Every item is cast to AlbeVo, so any other PelrotixDevice type throws
        // ClassCastException here.
        val currentDevice = getItem(position) as AlbeVo

        with(holder.binding) {
            alertIcon.visibility = View.GONE
            // The alert icon is always hidden here. The name falls back to Generic Computer when
            // the advertisement data or its device name is null.
            deviceNameText.text = currentDevice.latestAdvData.value?.deviceName ?: "Generic Computer"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val itemView = ViewInflater.inflate(parent, R.layout.item_device_alert, parent, false)

        // Skipping NO_POSITION ignores taps on rows that are being removed or are not yet laid
        // out. The device is read from the list as it stands at tap time.
        return DeviceViewHolder(itemView) { position ->
            if (position != RecyclerView.NO_POSITION) getItem(position)?.let { onDeviceClick(it) }
        }
    }

    object DeviceDiffCallback : DiffUtil.ItemCallback<PelrotixDevice>() {

        /**
         * Identity and content both rely on equals, so two devices that are not equal are treated
         * as a removal plus an insertion, never as an in-place change.
         */
        override fun areItemsTheSame(oldItem: PelrotixDevice, newItem: PelrotixDevice): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PelrotixDevice, newItem: PelrotixDevice): Boolean {
            return oldItem == newItem
        }
    }

    class DeviceViewHolder(itemView: View, val onItemClick: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

        /**
         * The binding comes from ViewHolderBindingMapper, which binds the item view that is
         * already inflated.
         */
        val binding by viewBinding(ViewHolderBindingMapper())

        init {
            // Listener type 0 makes ClickListener cast its target to this holder and call
            // onItemClick with the holder's absolute adapter position.
            itemView.setOnClickListener(ClickListener(this, 0))
        }
    }
}
