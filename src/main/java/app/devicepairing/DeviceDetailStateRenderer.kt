package app.devicepairing

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import device3.DeviceQrCode
import app.util2.LoadState
import app.util2.Resource
import app.util2.SensorIconMapper

/**
 * Observer for the scanned device details (Resource<DeviceQrCode>).
 *
 * On SUCCESS we:
 *  - write MAC, model or label number, and the device-type icon into the device-info bindings,
 *  - hand the device model to the ViewModel and copy family/name/model fields into the screen.
 * LOADING shows the progress bar; SUCCESS and ERROR hide it.
 */
class DeviceDetailStateRenderer(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val resource = value as Resource<DeviceQrCode>
        with(f) {
            when (resource.status) {
                LoadState.LOADING -> {
                    binding.progressBar.visibility = View.VISIBLE
                }

                LoadState.SUCCESS -> {
                    binding.progressBar.visibility = View.INVISIBLE
                    val qr = resource.data
                    // Colons are removed and the result uppercased, e.g. "aa:bb:cc:dd:ee:ff" gives
                    // "AABBCCDDEEFF"; any null gives "".
                    binding.macAddressText.text =
                        if (qr != null && qr.content != null && qr.content?.macAddress != null) qr!!.content!!.macAddress!!.replace(":", "", false).uppercase() else ""
                    // The device model number wins; otherwise labelNumber, which may itself be
                    // null.
                    binding.modelNumberText.text =
                        if (qr != null && qr.variant != null && qr.variant?.device != null && qr.variant?.device?.modelNumber != null) qr.variant?.device?.modelNumber else {
                            qr?.labelNumber
                        }
                    // A missing type shows the generic support icon.
                    val type = qr?.variant?.device?.type
                    if (type != null)
                        binding.deviceImage.setImageResource(SensorIconMapper.iconForTypeId(type.id))
                    else
                        binding.deviceImage.setImageResource(R.drawable.ic_support)

                    // With no device, the ViewModel is not updated and these fragment fields keep
                    // earlier values.
                    qr?.variant?.device?.let {
                        registerDeviceViewModel.setDevice(it)
                        // A missing family becomes "", so the HALOFOB check elsewhere fails.
                        productType = it.family?.name ?: ""
                        deviceLabel = it.name
                        deviceSerial = it.modelNumber
                    }
                }

                // ERROR leaves any text already shown untouched.
                LoadState.ERROR -> {
                    binding.progressBar.visibility = View.INVISIBLE
                }

                else -> {}
            }
        }
    }
}
