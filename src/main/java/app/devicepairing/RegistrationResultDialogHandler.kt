/*
 * Shows the outcome of device registration, and a null resource is ignored. SUCCESS swaps the
 * current alertDialog for the registration-success dialog and has mainHandler run
 * NavigateToAddedDeviceTask 2000 ms later. Any other status dismisses the dialog and shows the
 * error dialog only when the resource carries a message.
 */
package app.devicepairing

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

/** Observer: registration success/failure dialog + delayed follow-up task. */
class RegistrationResultDialogHandler(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val resource = value as Resource<*>?
        with(f) {
            resource?.let {
                if (it.status === LoadState.SUCCESS) {
                    alertDialog?.dismiss()
                    FragmentDialogs.showLayoutDialog(f, R.layout.dialog_registration_success, true, StoreDialogOnly(f))
                    mainHandler.postDelayed(NavigateToAddedDeviceTask(f), 2000)
                } else {
                    alertDialog?.dismiss()
                    it.message?.let { msg -> AddDeviceQrDetectedFragment.showRegistrationErrorDialog(f, msg) }
                }
            }
        }
    }
}
