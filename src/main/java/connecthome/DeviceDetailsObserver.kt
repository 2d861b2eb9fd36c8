package connecthome

import app.model3.Registration
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

/**
 * Fills the ConnecT home screen from the router's registration once it is loaded: its nickname,
 * its maker's name and the maker's page (opened from the manufacturer card). A load that failed or
 * is still running leaves the screen as it is.
 */
class DeviceDetailsObserver(private val fragment: ConnectHomeFragment) : (Resource<Registration?>?) -> Unit {
    override fun invoke(resource: Resource<Registration?>?) {
        if (resource?.status != LoadState.SUCCESS) return
        val registration = resource.data ?: return
        val manufacturer = registration.variant?.device?.manufacturer
        with(fragment) {
            if (deviceName.isEmpty() && registration.nickname.isNotEmpty()) {
                deviceName = registration.nickname
                binding.toolbar.title = registration.nickname
                binding.deviceNameInput.inputValue = registration.nickname
            }
            binding.manufacturerInfo.valueText.text = manufacturer?.name ?: getString(com.pelrotix.halo.R.string.placeholder_dash)
            statusMessage = manufacturer?.url ?: ""
        }
    }
}
