/*
 * Fills the device home screen from a loaded registration. It enables the nickname field and the
 * remove button, stores the manufacturer URL in previousValue, and writes the model, manufacturer
 * and serial values into the info panel. Only a SUCCESS resource with non-null data has any
 * effect; other states and a null resource do nothing.
 */
package app.callbacks4

import app.model3.Registration
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class DeviceStatusHandler(private val fragment: WFRHomeFragment) : (Resource<Registration?>?) -> Unit {
    override fun invoke(resource: Resource<Registration?>?) {
        when (resource?.status) {
            LoadState.SUCCESS -> {
                val registration = resource?.data ?: return
                // Each control is enabled only when its device flag is exactly true and the
                // network availability flow currently holds true; a null flag counts as false.
                fragment.binding.deviceNameInput.isEnabled = registration.variant?.device?.mutable == true && fragment.navigationState?.networkAvailableFlow?.value as Boolean
                fragment.binding.resourcesAndRemove.btnRemoveDevice.isEnabled = registration.variant?.device?.removable == true && fragment.navigationState?.networkAvailableFlow?.value as Boolean
                fragment.previousValue = registration.variant?.device?.manufacturer?.manufacturerUrl ?: ""
                with(fragment.binding.deviceInfo) {
                    // Null fields fall back to the dash placeholder, and the company and
                    // manufacturer rows show the same capitalized name.
                    tvModelValue.text = registration.variant?.device?.modelNumber ?: fragment.getString(R.string.placeholder_dash)
                    tvCompanyNameValue.text = registration.variant?.device?.manufacturer?.manufacturerName?.capitalize()
                        ?: fragment.getString(R.string.placeholder_dash)
                    tvManufacturerValue.text = registration.variant?.device?.manufacturer?.manufacturerName?.capitalize()
                        ?: fragment.getString(R.string.placeholder_dash)
                    tvSerialNumberValue.text = registration.identifier
                    // An id of 1 or 2 picks a logo drawable; any other id, or null, gives null and
                    // leaves the current image as it is.
                    val companyImage = when (registration.variant?.device?.manufacturer?.manufacturerId) {
                        1 -> R.drawable.ic_logo
                        2 -> R.drawable.wifiranger_icon
                        else -> null
                    }
                    companyImage?.let { image -> ivCompanyImage.setImageResource(image) }
                }
            }
            else -> {}
        }
    }
}
