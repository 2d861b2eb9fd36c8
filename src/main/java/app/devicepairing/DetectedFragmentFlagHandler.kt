package app.devicepairing

import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

/** Observer for a Boolean flag; shows the already-connected dialog. */
class DetectedFragmentFlagHandler(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // The cast only checks the type; any Boolean, even null, shows the dialog.
        value as Boolean?
        AddDeviceQrDetectedFragment.showDeviceAlreadyConnectedDialog(f)
    }
}
