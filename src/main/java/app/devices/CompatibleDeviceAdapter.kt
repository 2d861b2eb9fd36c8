/*
 * Lists compatible devices with their name, model number and a type icon, diffing with a fresh
 * DeviceItemDiffCallback instance. Each holder is built with a lambda that maps a clicked position
 * to its DeviceComplete and calls onItemClick. getItem is raised to public visibility so the item
 * at a position can be read outside the adapter.
 */
package app.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.device.DeviceComplete
import app.ui.hub.HubClickListener
import app.util2.SensorIconMapper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemSearchForCompatibilityDeviceBinding

internal class CompatibleDeviceAdapter(val onItemClick: (DeviceComplete) -> Unit) :
    ListAdapter<DeviceComplete, CompatibleDeviceAdapter.CompatibleDeviceViewHolder>(
        DeviceItemDiffCallback()
    ) {

    class CompatibleDeviceViewHolder(
        view: View,
        val clickListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val viewBinding: ItemSearchForCompatibilityDeviceBinding by viewBinding(
            ItemSearchForCompatibilityDeviceBinding::bind
        )
        fun bind(device: DeviceComplete) {
            viewBinding.header.text = device.name
            viewBinding.value.text = device.modelNumber
            // A device with no type gets ic_support; otherwise the icon is whatever
            // SensorIconMapper returns for the type's id.
            when (val type = device.type) {
                null -> viewBinding.thumbnail.setImageResource(R.drawable.ic_support)
                else -> {
                    viewBinding.thumbnail.setImageResource(
                        SensorIconMapper.iconForTypeId(type.id)
                    )
                }
            }

        }

        init {
            // The whole row is the click target; HubClickListener gets this holder and the code 1.
            view.setOnClickListener(HubClickListener(this, 1))
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompatibleDeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_search_for_compatibility_device,
            parent,
            false
        )
        return CompatibleDeviceViewHolder(view) { position ->
            val clickedItem = getItem(position)
            clickedItem?.let { onItemClick.invoke(it) }
        }
    }

    /**
     * Holders are recycled, so a holder can be rebound to a different device; both branches of
     * bind set an image, so a null-type row never keeps the previous row's icon.
     */
    override fun onBindViewHolder(holder: CompatibleDeviceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    /** The device at [position], for the click handler that reaches it from outside. */
    public override fun getItem(position: Int): DeviceComplete = super.getItem(position)
}
