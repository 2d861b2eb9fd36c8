/*
 * Handles a one-shot Boolean that says whether a scanned device belongs to the user's account. It
 * dismisses any open alert, then shows either a success dialog with delayed navigation or a
 * not-found dialog.
 */
package app.devicepairing

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import app.notifications.OnceValue
import app.util2.FragmentDialogs

class AddDeviceQrResultHandler(private val fragment: AddDeviceQrDetectedFragment) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A null or non-OnceValue argument makes this cast throw, and a null from consume() skips
        // both branches.
        val oneTimeEvent = p1 as OnceValue<Boolean>
        val result = oneTimeEvent.consume()
        result?.let { foundInUserAccount ->
            if (foundInUserAccount) {
                fragment.alertDialog?.dismiss()
                FragmentDialogs.showCustomLayoutDialog(fragment, R.layout.dialog_connection_success, true, GenericDialogHolder(fragment))
                fragment.mainHandler.postDelayed({
                    NavigateToRegisterDeviceTask(fragment).run()
                }, 2000)
            } else {
                fragment.alertDialog?.dismiss()
                AddDeviceQrDetectedFragment.showDeviceNotFoundDialog(fragment)
            }
        }
    }
}
