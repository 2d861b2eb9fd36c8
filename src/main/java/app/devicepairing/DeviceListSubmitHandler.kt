/*
 * Takes a one-time list of dashboard registrations and asks registerDeviceViewModel to find a
 * device name for deviceAddress among their registration values; a null consume() result does
 * nothing.
 */
package app.devicepairing

import app.notifications.OnceValue
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import app.dashboard.DashboardRegistration

class DeviceListSubmitHandler(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (value as OnceValue<List<DashboardRegistration>?>).consume()?.let {
            with(f) {
                registerDeviceViewModel.findDeviceName(deviceAddress, it.map { r -> r.registration })
            }
        }
    }
}
