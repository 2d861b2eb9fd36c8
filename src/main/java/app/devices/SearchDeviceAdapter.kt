/*
 * Shows DeviceComplete search results in the same row layout as the compatible-device list, diffed
 * with the DeviceDiffCallback object. Each row shows the name, the model number and a type icon.
 * The lambda given to each holder turns a clicked position into its device and hands it to
 * onItemClick.
 */
package app.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.device.DeviceComplete
import app.devicelist.DeviceDiffCallback
import app.tasks3.ClickActionListener
import app.util2.SensorIconMapper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemSearchForCompatibilityDeviceBinding

internal class SearchDeviceAdapter(val onItemClick: (DeviceComplete) -> Unit) :
    ListAdapter<DeviceComplete, SearchDeviceAdapter.SearchDeviceViewHolder>(DeviceDiffCallback) {

    class SearchDeviceViewHolder(view: View, val clickListener: (Int) -> Unit) :
        RecyclerView.ViewHolder(view) {
        private val viewBinding: ItemSearchForCompatibilityDeviceBinding by viewBinding(
            ItemSearchForCompatibilityDeviceBinding::bind
        )

        init {
            // The whole row is the click target; ClickActionListener gets this holder and the code
            // 2, and clickListener stays public on the holder.
            itemView.setOnClickListener(ClickActionListener(this, 2))
        }

        fun bind(device: DeviceComplete) {
            viewBinding.header.text = device.name
            viewBinding.value.text = device.modelNumber
            // Setting an image in both branches matters because holders are recycled: a null-type
            // row falls back to ic_support rather than keeping an earlier row's icon.
            when (val type = device.type) {
                null -> viewBinding.thumbnail.setImageResource(R.drawable.ic_support)
                else -> {
                    viewBinding.thumbnail.setImageResource(
                        SensorIconMapper.iconForTypeId(type.id)
                    )
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchDeviceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_for_compatibility_device, parent, false)
        return SearchDeviceViewHolder(view) { position ->
            val clickedItem = getItem(position)
            clickedItem?.let { onItemClick.invoke(it) }
        }
    }

    override fun onBindViewHolder(holder: SearchDeviceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
