/*
 * Renders a Resource<Registration> onto the camera device screen's view binding each time it is
 * invoked. It is a Function1<Any?, Unit>, the shape LiveDataObserverAdapter wraps as an Observer.
 * The loading indicator follows the status on every call. SUCCESS fills the editable name, the
 * removal button and the firmware info rows from the registration, and ERROR shows a toast and
 * pops back through voiceConfig. It also writes placeholderText on the fragment, which
 * OpenUrlClickListener later reads to open the manufacturer link.
 */
package app.ui.actions3

import androidx.core.view.isVisible
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment
import com.pelrotix.halo.databinding.FragmentDeviceCameraBinding
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import app.util2.TextKt
import app.model3.Registration

class  CameraUiStateUpdate(private val fragment: CameraDeviceFragment) : Function1<Any?, Unit> {
    override fun invoke(resource: Any?) {
        // Only the Resource type is checked at run time here; the Registration type is checked
        // later, when data is cast inside the SUCCESS branch.
        val resourceCast = resource as Resource<Registration>
        val deviceFragment: CameraDeviceFragment = this.fragment
        val binding2: FragmentDeviceCameraBinding = deviceFragment.binding
        // This runs before the branch, so the indicator also hides on SUCCESS and ERROR rather
        // than only showing on LOADING.
        binding2.lsLoading.isVisible = resourceCast.status === LoadState.LOADING
        when (resourceCast.status) {
            LoadState.SUCCESS -> {
                // Null data ends the update here and leaves the earlier field values in place.
                val registeredDevice = (resourceCast.data as Registration?) ?: return
                // The field is enabled only when the device is registrable and the network is
                // available; the network value must be non-null, or the Boolean cast throws.
                deviceFragment.binding.deviceNameInput.setEnabled(
                    registeredDevice.variant?.device?.registrable == true && deviceFragment.mqttViewModel.networkMonitor.isNetworkAvailable.value as Boolean
                )
                deviceFragment.binding.deviceActionRow.actionButton.setEnabled(
                    registeredDevice.variant?.device?.removable == true && deviceFragment.mqttViewModel.networkMonitor.isNetworkAvailable.value as Boolean
                )
                val manufacturerInfo = registeredDevice.variant

                // This becomes an empty string when any link in the chain is null, and then
                // OpenUrlClickListener does nothing.
                deviceFragment.placeholderText = manufacturerInfo?.device?.manufacturer?.manufacturerUrl ?: ""
                // Manufacturer rows are hidden when the name holds the "NOT_SET" marker.
                val isNoDevices = manufacturerInfo?.device?.manufacturer?.manufacturerName == "NOT_SET"
                if (isNoDevices) {
                    binding2.firmwareInfo.llCompanyName.setVisibility(8)
                    binding2.firmwareInfo.llManufacturer.setVisibility(8)
                } else {
                    binding2.firmwareInfo.llCompanyName.setVisibility(0)
                    binding2.firmwareInfo.llManufacturer.setVisibility(0)
                    binding2.firmwareInfo.tvCompanyNameValue.setText(
                        manufacturerInfo?.device?.manufacturer?.manufacturerName?.let { TextKt.capitalize(it) } ?: deviceFragment.getString(
                            R.string.placeholder_dash
                        )
                    )
                    binding2.firmwareInfo.tvManufacturerValue.setText(
                        (manufacturerInfo?.device?.manufacturer?.manufacturerName?.let { TextKt.capitalize(it) }
                            ?: deviceFragment.getString(R.string.placeholder_dash))
                    )
                }
                // Only the text after the last colon is kept: "home:Front Door" gives "Front Door"
                // and "a:b:c" gives "c". Names without a colon stay whole.
                var product: String = registeredDevice.nickname
                if (product.contains(":")) {
                    product = product.substringAfterLast(":", product)
                }
                binding2.firmwareInfo.tvFirmwareTitle.setText(product)
                binding2.firmwareInfo.tvModelValue.setText(
                    manufacturerInfo?.device?.modelNumber
                        ?: deviceFragment.getString(R.string.details_placeholder)
                )
                binding2.firmwareInfo.tvSerialNumberValue.setText(
                    deviceFragment.getString(R.string.details_placeholder)
                )
            }

            LoadState.ERROR -> {
                FragmentDialogs.showToast(
                    deviceFragment,
                    R.string.camera_details_error,
                    *arrayOfNulls(0),
                    duration = 1
                )
                deviceFragment.voiceConfig.popBackStack()
            }

            else -> {

            }
        }
    }
}
