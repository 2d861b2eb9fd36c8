/*
 * Consumes a loading result and fills the lock screen's firmware-info panel from a Registration
 * payload, but only when the state is SUCCESS. Null results, null states and every other state
 * leave the UI untouched. On success it also decides whether the nickname field is editable. It
 * stores the manufacturer URL, or an empty string, in the fragment's cachedText.
 */
package app.lock

import android.view.View
import app.model3.Registration
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment

/**
 * Handler for device info fetching results.
 * Updates the UI with device information when the fetch succeeds.
 */
class DeviceInfoResultHandler(private val fragment: LockHomeFragment) : (Resource<*>?) -> Unit {
    override fun invoke(result: Resource<*>?) {
        result?.status?.let {
            when(it) {
                LoadState.SUCCESS -> {
                    // The panel is shown before the payload is checked. A SUCCESS carrying null
                    // data therefore makes the panel visible but returns without filling it.
                    fragment.binding.firmwareInfo.rootContainer.visibility = View.VISIBLE
                    val registration = result.data as Registration? ?: return@let
                    // the name can only be changed on a mutable device while the network is available
                    fragment.binding.nicknameInput.isEnabled =
                        registration.variant?.device?.mutable == true &&
                                fragment.networkStatusListener.networkAvailableFlow.value
                    val manufacturer = registration.variant?.device?.manufacturer
                    fragment.cachedText = manufacturer?.url?:""
                    with(fragment.binding.firmwareInfo) {
                        // A manufacturer name of NOT_SET hides both name rows. A null manufacturer
                        // is not equal to NOT_SET, so its rows stay visible and show a dash.
                        if (manufacturer?.name != "NOT_SET") {
                            llCompanyName.visibility = View.VISIBLE
                            llManufacturer.visibility = View.VISIBLE
                            tvCompanyNameValue.text = manufacturer?.name?.capitalize() ?: fragment.getString(R.string.placeholder_dash)
                            tvManufacturerValue.text = manufacturer?.name?.capitalize() ?: fragment.getString(R.string.placeholder_dash)
                        } else {
                            llCompanyName.visibility = View.GONE
                            llManufacturer.visibility = View.GONE
                        }
                        // Only manufacturer ids 1, 2 and 6 map to a logo. Any other id, or a null
                        // manufacturer, keeps whatever image is already set.
                        when(manufacturer?.id) {
                            1 -> R.drawable.ic_logo
                            2 -> R.drawable.wifiranger_icon
                            6 -> R.drawable.ic_bauer_lock
                            else -> null
                        }?.let { ivCompanyImage.setImageResource(it) }
                        tvModelValue.text = registration.variant?.device?.modelNumber ?: fragment.getString(R.string.placeholder_dash)
                        tvSerialNumberValue.text = registration.identifier
                    }
                }
                else -> {
                }
            }
        }
    }
}
