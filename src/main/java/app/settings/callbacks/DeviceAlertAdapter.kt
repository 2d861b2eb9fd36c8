package app.settings.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.ItemDeviceAlertBinding
import app.model3.DeviceAlertSettings
import app.util2.SensorIconMapper
import app.ui.actions4.ClickDispatchListener

class DeviceAlertAdapter(
    val onItemToggled: (Int) -> Unit
) : ListAdapter<DeviceAlertSettings, DeviceAlertAdapter.DeviceAlertViewHolder>(DeviceAlertDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceAlertViewHolder {
        val binding = ItemDeviceAlertBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_device_alert, parent, false)
        )
        return DeviceAlertViewHolder(binding, DeviceAlertItemClickLambda(this, binding))
    }

    override fun onBindViewHolder(holder: DeviceAlertViewHolder, position: Int) {
        val item = getItem(position)
        val b = holder.binding
        b.deviceName.text = item.deviceName
        val typeId = item.typeId
        // A null typeId falls back to the support drawable instead of a mapped sensor icon.
        b.icon.setImageResource(
            if (typeId != null) SensorIconMapper.iconForTypeId(typeId)
            else R.drawable.ic_support
        )
        val newState = item.alerted
        b.toggle.apply {
            isChecked = newState
            isEnabled = true
            // Skips the check animation, so a recycled row shows its new state at once.
            jumpDrawablesToCurrentState()
        }
        b.alertsCount.text = b.alertsCount.resources
            .getQuantityString(R.plurals.number_of_alerts_available, 0, 0)
        // Set again on every bind, replacing the listener left by the item this recycled holder
        // showed before.
        b.toggle.setOnClickListener(ClickDispatchListener(holder, 1))
    }

    class DeviceAlertViewHolder(
        val binding: ItemDeviceAlertBinding,
        val onToggleListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
