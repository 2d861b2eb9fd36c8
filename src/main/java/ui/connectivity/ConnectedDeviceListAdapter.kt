/*
 * Lists connected devices by hostname and IP address and reports the one the user taps. A row tap
 * goes through ConnectedClickListener kind 0 with the holder's adapter position.
 * ConnectedDeviceItemClickListener then looks up that item and calls onDeviceSelected.
 * ConnectedDeviceDiffCallback decides which rows change when a new list is submitted.
 */
package ui.connectivity

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.connect.response.ConnectedDeviceResponse
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemConnectedDeviceBinding

class ConnectedDeviceListAdapter(
    val onDeviceSelected: (ConnectedDeviceResponse) -> Unit
) : androidx.recyclerview.widget.ListAdapter<ConnectedDeviceResponse, ConnectedDeviceListAdapter.ConnectedDeviceViewHolder>(ConnectedDeviceDiffCallback) {

    // Made public so the item click listener can look up the clicked item.
    public override fun getItem(position: Int) = super.getItem(position)

    override fun onBindViewHolder(holder: ConnectedDeviceViewHolder, position: Int) {
        getItem(position).let { item ->
            holder.viewBinding.apply {
                // A null or empty hostname shows "--"; otherwise the hostname itself is shown.
                deviceName.text = if (item.hostname.isNullOrEmpty()) "--" else item.hostname ?: "--"
                // A non-empty ipaddr is shown; a null or empty one shows "--".
                ipAddress.text = if (item.ipaddr.isNullOrEmpty().not()) item.ipaddr ?: "--" else "--"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectedDeviceViewHolder {
        return ConnectedDeviceViewHolder(ViewInflater.inflate(parent, R.layout.item_connected_device, parent, false), ConnectedDeviceItemClickListener(this))
    }

    class ConnectedDeviceViewHolder(view: View, val onItemClick: (Int) -> Unit) :
        RecyclerView.ViewHolder(view) {

        val viewBinding: ItemConnectedDeviceBinding by viewBinding(ConnectedDeviceBindingFactory())

        init {
            // Kind 0 makes ConnectedClickListener cast this holder and pass its absolute adapter
            // position to onItemClick.
            itemView.setOnClickListener(ConnectedClickListener(this, 0))
        }
    }
}
