/*
 * Renders a device-details result on HaloVoiceDeviceFragment. The spinner shows only while
 * loading. On success with a Registration, it enables name editing and removal when the device
 * allows them and the network is available, then fills the manufacturer, serial, model and
 * connected-device count. On error it shows a toast.
 */
package app.voice.callbacks

import android.view.View
import androidx.core.view.isVisible
import app.model3.Registration
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import app.util2.showFormattedToast

class DeviceDetailsLambda(
    private val fragment: HaloVoiceDeviceFragment
) : Function1<Resource<*>?, Unit>{

    override fun invoke(resource: Resource<*>?) {
        val status = resource?.status
        // A null resource gives a null status, which hides the spinner and falls through to the
        // empty else branch.
        fragment.binding.spinner.isVisible = status == LoadState.LOADING
        when (status) {
            LoadState.SUCCESS -> {
                // The data may be null, and then nothing on screen is updated.
                val data = resource!!.data as Registration?
                data?.let { device ->
                    val binding = fragment.binding
                    binding.deviceName.isEnabled =
                        device.variant?.device?.mutable == true &&
                            fragment.networkStatusListener.networkAvailableFlow.value
                    binding.resourcesAndRemove.btnRemoveDevice.isEnabled =
                        device.variant?.device?.removable == true &&
                            fragment.networkStatusListener.networkAvailableFlow.value
                    val manufacturerUrl = device.variant?.device?.manufacturer?.manufacturerUrl
                    fragment.pendingText = manufacturerUrl ?: ""

                    binding.manufacturerInfo.apply {
                        // The name NOT_SET hides both manufacturer rows, but the serial and model
                        // fields below are still filled.
                        if (device.variant?.device?.manufacturer?.manufacturerName == "NOT_SET") {
                            llCompanyName.visibility = View.GONE
                            llManufacturer.visibility = View.GONE
                        } else {
                            llCompanyName.visibility = View.VISIBLE
                            llManufacturer.visibility = View.VISIBLE

                            // Both rows show the same capitalized manufacturer name, or a dash
                            // when the name is missing.
                            tvCompanyNameValue.text =
                                device.variant?.device?.manufacturer?.manufacturerName?.capitalize() ?: fragment.getString(
                                    R.string.placeholder_dash)
                            tvManufacturerValue.text =
                                device.variant?.device?.manufacturer?.manufacturerName?.capitalize()
                                    ?: fragment.getString(R.string.placeholder_dash)
                        }
                        tvSerialNumberValue.text = device.identifier
                        tvModelValue.text = device.variant?.device?.modelNumber?: fragment.getString(R.string.details_placeholder)
                    }

                    // A missing children list counts as 0, which both picks the plural form and is
                    // inserted as its argument; for example, 3 children picks the form for 3 and
                    // shows 3.
                    val connectedCount = device.children?.data?.size
                    val pluralString = fragment.resources
                        .getQuantityString(R.plurals.hub_devices_connected,
                            connectedCount?: 0,
                            connectedCount?: 0)
                    binding.devicesConnectedText.text = pluralString
                }
            }
            LoadState.ERROR -> fragment.showFormattedToast(R.string.device_details_error)
            else -> {}
        }
    }
}
