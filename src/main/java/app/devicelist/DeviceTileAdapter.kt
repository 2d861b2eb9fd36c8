/*
 * Shows devices as tiles in a RecyclerView and diffs each submitted list with DeviceDiffCallback,
 * so only changed rows are rebound. Each holder gets a callback that takes a position. The adapter
 * turns that position into the current item and passes it to the onItemClick it was built with.
 * Binding fills in the model number, an icon for the device type and the serial number.
 */
package app.devicelist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.device.DeviceComplete
import app.ui.binding.DeviceItemBinding2
import app.util2.SensorIconMapper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import app.click.TrackItemClickListener
import ui.connectivity.ViewInflater

class DeviceTileAdapter(
    private val onItemClick: (DeviceComplete) -> Unit
) : ListAdapter<DeviceComplete, DeviceTileAdapter.TileViewHolder>(DeviceDiffCallback) {

    class TileViewHolder(
        view: View,
        val onItemClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        val viewBinding: DeviceItemBinding2 by viewBinding(DeviceItemBinding2::bind)

        init {
            view.context
            itemView.setOnClickListener(TrackItemClickListener(this, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.item_device_tile, parent, false)
        return TileViewHolder(view) { position ->
            if (position != RecyclerView.NO_POSITION) getItem(position)?.let { onItemClick.invoke(it) }
        }
    }

    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
        val device = getItem(position)

        holder.viewBinding.apply {
            // 1. Model Number
            deviceNameText.text = device.modelNumber

            // 2. Icon Logic (Using Mapper), default icon when there is no type
            deviceIcon.setImageResource(device.type?.let { SensorIconMapper.iconForTypeId(it.id) } ?: R.drawable.ic_support)
            // 3. Parameter 1 (Serial Number)
            deviceParam1Text.text = device.serialNumber
            // Visibility is set on every bind because holders are reused across positions.
            deviceParam1Text.visibility = View.VISIBLE
        }
    }
}
