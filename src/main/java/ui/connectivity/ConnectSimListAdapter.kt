/*
 * Lists ConnectSimInfo entries in the connected-device row layout, showing a carrier name and the
 * iccid. A row tap goes through SimScreenClickListener kind 0, which passes the adapter position
 * to ConnectSimItemClickListener, which looks up the item and calls onConnectSimSelected.
 * ConnectSimDiffCallback decides which rows change on each new list.
 */
package ui.connectivity

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.connect.response.ConnectSimInfo
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemConnectedDeviceBinding

class ConnectSimListAdapter(
    val onConnectSimSelected: (ConnectSimInfo) -> Unit
) : androidx.recyclerview.widget.ListAdapter<ConnectSimInfo, ConnectSimListAdapter.ConnectSimViewHolder>(ConnectSimDiffCallback) {

    // Made public so the item click listener can look up the clicked item.
    public override fun getItem(position: Int) = super.getItem(position)

    override fun onBindViewHolder(holder: ConnectSimViewHolder, position: Int) {
        getItem(position).let { item ->
            holder.viewBinding.apply {
                // Takes the carrier of the first provider whose selected is true. With no such
                // provider, or a null carrier, the cell shows "--".
                deviceName.text = item.providers.firstOrNull { it.selected == true }?.carrier ?: "--"
                // A non-empty iccid goes in the ipAddress view; a null or empty one shows "--".
                ipAddress.text = if (item.iccid.isNullOrEmpty().not()) item.iccid ?: "--" else "--"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectSimViewHolder {
        return ConnectSimViewHolder(ViewInflater.inflate(parent, R.layout.item_connected_device, parent, false), ConnectSimItemClickListener(this))
    }

    class ConnectSimViewHolder(view: View, val onItemClick: (Int) -> Unit) :
        RecyclerView.ViewHolder(view) {

        val viewBinding: ItemConnectedDeviceBinding by viewBinding(ConnectSimBindingFactory())

        init {
            // Kind 0 makes SimScreenClickListener cast this holder and pass its absolute adapter
            // position to onItemClick.
            itemView.setOnClickListener(SimScreenClickListener(this, 0))
        }
    }
}
