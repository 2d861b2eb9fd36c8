/*
 * Lists scanned channel entries in a RecyclerView, one item_device_alert row per entry showing its
 * channel and power. ListAdapter diffs each submitted list with ChannelDiffCallback. Each view
 * holder gets a ChannelClickLambda, which turns a position into an entry of currentList and passes
 * that entry to onItemClick.
 */
package devtools

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.databinding.ItemDeviceAlertBinding
import app.ui.callbacks.ContentClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.halo.R
import ui.connectivity.ViewInflater

class ChannelAdapter(val onItemClick: (ChannelDataEntry) -> Unit):
    ListAdapter<ChannelDataEntry, ChannelAdapter.ChannelViewHolder>(ChannelDiffCallback) {

    class ChannelViewHolder(itemView: View, val onPositionClick: (Int) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is built lazily from this holder's itemView by ViewHolderBinder.
         */
        val viewBinding: ItemDeviceAlertBinding by viewBinding(ViewHolderBinder())

        init {
            itemView.setOnClickListener(ContentClickListener(this, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val itemView: View = ViewInflater.inflate(parent, R.layout.item_device_alert, parent, false)
        return ChannelViewHolder(itemView, ChannelClickLambda(this))
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val item: ChannelDataEntry = getItem(position)
        with(holder.viewBinding) {
            // The extra view is hidden on every bind, so a recycled row never shows it.
            extraView.visibility = View.GONE
            titleText.text = "Channel: ${item.channel}"
            messageText.text = "Power: ${item.power}"
        }
    }
}
