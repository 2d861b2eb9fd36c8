/*
 * Fills the device details panel from a Resource that holds a Registration. On success it enables
 * the input and toggle only when the device allows it and the network flow reports available, then
 * fills the manufacturer, serial and model rows. On error it shows a toast, and any other state is
 * ignored.
 */
package app.device.ui

import android.view.View
import app.model3.Registration
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import app.util2.showFormattedToast
import com.pelrotix.halo.R

class DeviceDetailsHandler(private val fragment: BaseDeviceFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as Resource<*>?)?.let {
            when (it.status) {
                LoadState.SUCCESS -> {
                    (it.data as Registration?)?.let { registration ->
                        fragment.binding.apply {
                            // Both conditions must hold, and a null variant, device or mutable
                            // flag counts as false, so the input stays disabled.
                            roundedInput.isEnabled = registration.variant?.device?.mutable == true
                                && fragment.networkStatusListener.networkAvailableFlow.value

                            controls.toggle.isEnabled = registration.variant?.device?.removable == true
                                && fragment.networkStatusListener.networkAvailableFlow.value

                            // A plain let runs even when manufacturer is null, and then the
                            // "NOT_SET" check fails, so both rows show with a dash.
                            registration.variant?.device?.manufacturer.let { manufacturer ->
                                manufacturerInfo.apply {
                                    if (manufacturer?.manufacturerName == "NOT_SET") {
                                        llCompanyName.visibility = View.GONE
                                        llManufacturer.visibility = View.GONE
                                    } else {
                                        llCompanyName.visibility = View.VISIBLE
                                        llManufacturer.visibility = View.VISIBLE

                                        // Both rows show the same capitalized manufacturerName,
                                        // and a null name falls back to the dash.
                                        tvCompanyNameValue.text = manufacturer?.manufacturerName?.capitalize()
                                            ?: fragment.getString(R.string.placeholder_dash)

                                        tvManufacturerValue.text = manufacturer?.manufacturerName?.capitalize()
                                            ?: fragment.getString(R.string.placeholder_dash)
                                    }
                                    // Serial, model and the hidden firmware rows are set on every
                                    // success, whether or not the manufacturer rows are shown.
                                    tvSerialNumberValue.text = registration.identifier
                                    tvModelValue.text = registration.variant?.device?.modelNumber
                                        ?: fragment.getString(R.string.details_placeholder)
                                    tvFirmwareTitle.visibility = View.GONE
                                    tvFirmwareValue.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
                // Only ERROR gives the user feedback. A null resource, null data on success, or
                // any other state leaves the views unchanged.
                LoadState.ERROR -> fragment.showFormattedToast(R.string.device_details_error)
                else -> {
                }
            }
        }
    }

}
