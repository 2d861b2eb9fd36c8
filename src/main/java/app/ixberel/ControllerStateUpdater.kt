/*
 * Renders a loaded device registration into the controller screen's manufacturer card and
 * connected-device count. Only a SUCCESS resource with non-null data is drawn, and any other
 * status or a null resource is ignored. Along the way it stores the manufacturer URL in
 * registrationIdCache. It also enables device renaming only when the device is mutable and the
 * network is available.
 */
package app.ixberel

import android.view.View
import app.model3.Registration
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

class ControllerStateUpdater(private val fragment: DualBankControllerFragment) :
    (Resource<Registration?>?) -> Unit {
    override fun invoke(state: Resource<Registration?>?) {
        when (state?.status) {
            LoadState.SUCCESS -> {
                with(fragment.binding){
                    manufacturerInfo.rootContainer.visibility = View.VISIBLE
                    // The card is made visible before this check, so SUCCESS with null data shows
                    // the card but fills nothing and leaves its shimmer running.
                    val registration = state.data ?: return
                    // Editing needs mutable to be exactly true (null counts as false) and the
                    // current value of networkAvailableFlow, cast to Boolean, to be true.
                    deviceNameInput.isEnabled = registration.variant?.device?.mutable == true &&
                            fragment.networkStatusListener.networkAvailableFlow.value as Boolean
                    val manufacturer = registration.variant?.device?.manufacturer
                    fragment.registrationIdCache =
                        manufacturer?.manufacturerUrl ?: ""
                    val manufacturerInfo = fragment.binding.manufacturerInfo
                    // The literal name "NOT_SET" hides both the company and manufacturer rows.
                    // Otherwise both rows show the same capitalized name, or a dash when the name
                    // is null.
                    if (manufacturer?.manufacturerName == "NOT_SET") {
                        manufacturerInfo.llCompanyName.visibility =
                            View.GONE
                        manufacturerInfo.llManufacturer.visibility =
                            View.GONE
                    } else {
                        manufacturerInfo.llCompanyName.visibility =
                            View.VISIBLE
                        manufacturerInfo.llManufacturer.visibility =
                            View.VISIBLE
                        manufacturerInfo.tvCompanyNameValue.text =
                            manufacturer?.manufacturerName?.capitalize()
                                ?: fragment.getString(
                                    R.string.placeholder_dash
                                )
                        manufacturerInfo.tvManufacturerValue.text =
                            manufacturer?.manufacturerName?.capitalize()
                                ?: fragment.getString(
                                    R.string.placeholder_dash
                                )
                    }
                    // Maps known manufacturer ids to logos, for example id 2 gives
                    // wifiranger_icon. Unknown or null ids give null, so the image is left as it
                    // was.
                    val logoRes = when (manufacturer?.manufacturerId) {
                        1 -> R.drawable.ic_logo
                        2 -> R.drawable.wifiranger_icon
                        6 -> R.drawable.ic_bauer_lock
                        7 -> R.drawable.ic_gopowerdometic
                        else -> null
                    }
                    if (logoRes != null) {
                        manufacturerInfo.ivCompanyImage.setImageResource(logoRes)
                    }

                    manufacturerInfo.tvModelValue.text =
                        registration.variant?.device?.modelNumber ?: fragment.getString(R.string.placeholder_dash)
                    manufacturerInfo.tvSerialNumberValue.text =
                        registration.identifier
                    DualBankControllerFragment.hideShimmer(shimmerManufacturerInfo)

                    // A null children list counts as 0. For example, 3 children calls
                    // getQuantityString(hub_devices_connected, 3, 3), which picks the plural form
                    // and fills in the number.
                    val size = registration.children?.data?.size ?: 0
                    fragment.binding.devicesConnectedText.text = fragment.resources.getQuantityString(R.plurals.hub_devices_connected, size, size)

                }
            }
            else -> {}
        }
    }
}
