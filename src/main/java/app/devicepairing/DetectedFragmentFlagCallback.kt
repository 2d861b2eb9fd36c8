/*
 * Shows the already-connected dialog on each call, whatever the Boolean holds; a non-Boolean value
 * fails the cast.
 */
package app.devicepairing

import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class DetectedFragmentFlagCallback(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        value as Boolean?
        AddDeviceQrDetectedFragment.showDeviceAlreadyConnectedDialog(f)
    }
}
