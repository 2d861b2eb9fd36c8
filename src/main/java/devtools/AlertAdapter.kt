/*
 * Shows PelrotixDevice entries as alert rows labelled with the advertised device name, and diffs
 * them with DeviceListAdapter.DeviceDiffCallback. The holder's own click listener drops taps at
 * NO_POSITION. The adapter's lambda then resolves the position to a device for onItemClick.
 */
package devtools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ble.OBAdvertisementData
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.haloFob.HaloFob
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemDeviceAlertBinding

internal class AlertAdapter(val onItemClick: (PelrotixDevice) -> Unit) :
    ListAdapter<PelrotixDevice, AlertAdapter.AlertViewHolder>(DeviceListAdapter.DeviceDiffCallback) {

    class AlertViewHolder(view: View, val clickListener: (Int) -> Unit) :
        RecyclerView.ViewHolder(view) {

        private val viewBinding: ItemDeviceAlertBinding by viewBinding(ItemDeviceAlertBinding::bind)

        init {
            itemView.setOnClickListener { absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(clickListener) }
        }

        fun bind(device: PelrotixDevice) {
            // The divider is hidden on every bind. bind expects every item to be a HaloFob, and
            // the label is the deviceName of its latest OBAdvertisementData, or "Generic Computer"
            // when there is no data or no name.
            viewBinding.divider.visibility = View.GONE
            viewBinding.message.text =
                ((device as HaloFob).latestAdvData.value as OBAdvertisementData?)?.deviceName
                    ?: "Generic Computer"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_device_alert, parent, false)
        return AlertViewHolder(view) { position ->
            val clickedItem = getItem(position)
            clickedItem?.let { onItemClick.invoke(it) }
        }
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


}
