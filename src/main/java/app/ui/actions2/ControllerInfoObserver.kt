/*
 * Fills the controller screen's manufacturer panel from a registration load result. Only a SUCCESS
 * status with non-null data does the work. It gates editing of the device name, stores the
 * manufacturer URL in lastDeviceId, shows or hides the company rows and picks a logo. It also
 * writes the model and serial number, hides the manufacturer shimmer and writes the
 * connected-device count. Any other status, or a null resource, leaves the screen unchanged.
 */
package app.ui.actions2

import android.view.View
import app.model3.Registration
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment

internal class ControllerInfoObserver(private val fragment: SingleBankControllerFragment) : Function1<Resource<Registration?>?, Unit> {
    override fun invoke(resource: Resource<Registration?>?) {
        when(resource?.status) {
            LoadState.SUCCESS -> {
                fragment.binding.manufacturerInfo.rootContainer.visibility = View.VISIBLE
                // The container is shown before this check, so a success with null data returns
                // here with the fields and shimmer left as they were.
                val registration = resource?.data ?: return
                // Elvis binds tighter than &&, so this reads (mutable ?: false) && network
                // available; a null mutable flag or no network keeps the name field disabled.
                fragment.binding.deviceNameInput.isEnabled = registration.variant?.device?.mutable ?: false && fragment.networkStatusListener.networkAvailableFlow.value
                val manufacturer = registration.variant?.device?.manufacturer
                fragment.lastDeviceId = manufacturer?.manufacturerUrl ?: ""
                // A name of "NOT_SET" hides both rows. A null manufacturer fails this test and
                // takes the else branch, where both rows show the dash.
                if (manufacturer?.manufacturerName == "NOT_SET") {
                    fragment.binding.manufacturerInfo.llCompanyName.visibility = View.GONE
                    fragment.binding.manufacturerInfo.llManufacturer.visibility = View.GONE
                } else {
                    fragment.binding.manufacturerInfo.llCompanyName.visibility = View.VISIBLE
                    fragment.binding.manufacturerInfo.llManufacturer.visibility = View.VISIBLE
                    fragment.binding.manufacturerInfo.tvCompanyNameValue.text = manufacturer?.manufacturerName?.capitalize() ?: fragment.getString(R.string.placeholder_dash)
                    fragment.binding.manufacturerInfo.tvManufacturerValue.text = manufacturer?.manufacturerName?.capitalize() ?: fragment.getString(R.string.placeholder_dash)
                }


                val company = manufacturer?.manufacturerId
                // Only ids 1, 2, 6 and 7 map to a drawable; any other id, or a null id, leaves the
                // image view showing whatever it held before.
                company?.let { ec ->
                    val drawableResId: Int? = when(ec) {
                        1 -> R.drawable.ic_logo
                        2 -> R.drawable.wifiranger_icon
                        6 -> R.drawable.ic_bauer_lock
                        7 -> R.drawable.ic_gopowerdometic
                        else -> null
                    }
                    drawableResId?.also {
                        fragment.binding.manufacturerInfo.ivCompanyImage.setImageResource(it)
                    }
                }
                fragment.binding.manufacturerInfo.tvModelValue.text = registration.variant?.device?.modelNumber ?: fragment.getString(R.string.placeholder_dash)
                fragment.binding.manufacturerInfo.tvSerialNumberValue.text = registration.identifier
                SingleBankControllerFragment.hideShimmer(fragment.binding.shimmerManufacturerInfo)
                // A null child list counts as 0, and getQuantityString picks the plural form for
                // that count and formats it in, so 3 children yields the text for 3.
                val connectedDevices = registration.children?.data?.size ?: 0
                fragment.binding.devicesConnectedText.text =
                    fragment.resources.getQuantityString(
                        R.plurals.hub_devices_connected,
                        connectedDevices,
                        connectedDevices
                    )
            }

            else -> Unit
        }
    }
}
