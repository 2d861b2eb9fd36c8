package app.settings.callbacks

import com.pelrotix.halo.databinding.ItemDeviceAlertBinding

class DeviceAlertItemClickLambda(
    val adapter: DeviceAlertAdapter,
    val binding: ItemDeviceAlertBinding
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // Reports the position first, then blocks further taps until the row is rebound.
        adapter.onItemToggled(position)
        binding.toggle.isEnabled = false
    }
}
