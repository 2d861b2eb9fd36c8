/*
 * Handles the Resource result of a device registration request. On SUCCESS it shows a success
 * dialog whose instance DialogAssignHandler keeps, and it schedules RegisterDeviceDismissRunnable
 * on the fragment's main handler. For the CONNECT or WFRANGR families it also starts a follow-up
 * coroutine on that family's view model. Any other status shows an error dialog only when the
 * resource carries a message; a failure without one gets no dialog here.
 */
package app.ui.registration

import androidx.lifecycle.viewModelScope
import app.connect.home.RetryAndNotify
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import app.wfr.home.DelayedIccidRequest
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment
import kotlinx.coroutines.launch

class RegistrationResultHandler(private val fragment: RegisterDeviceFragment) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val resource = p1 as Resource<*>
        val status = resource.status
        if (status == LoadState.SUCCESS) {
            FragmentDialogs.showCustomLayoutDialog(
                fragment,
                R.layout.dialog_registration_success,
                true,
                DialogAssignHandler(fragment)
            )
            // The delay is in milliseconds, so the dismiss runnable runs about two seconds after
            // the dialog is requested.
            fragment.mainHandler.postDelayed(RegisterDeviceDismissRunnable(fragment), 2000L)

            val connect = "CONNECT"
            val wfrangr = "WFRANGR"
            val traveler = fragment.deviceFamilyName
            // Family matching is exact; any other family gets only the dialog and the delayed
            // dismiss.
            if (traveler != null && traveler == connect) {
                val connectHomeViewModel = fragment.getConnectHomeViewModel()
                val deviceIdentifier = fragment.deviceIdentifier
                val username = fragment.getConnectHomeViewModel().username
                // Credentials are saved under the device identifier and the view model's username
                // before the coroutine below is launched.
                connectHomeViewModel.saveDeviceCredentials(deviceIdentifier, username)

                val connectHomeViewModel2 = fragment.getConnectHomeViewModel()
                val imei = fragment.deviceIdentifier
                // The coroutine runs on the IO dispatcher in the view model's scope, so it can
                // outlive this fragment but is cancelled when the view model is cleared.
                // RetryAndNotify gets the identifier as imei and null as its third argument.
                connectHomeViewModel2.viewModelScope.launch(connectHomeViewModel2.dispatchers.io(), block = RetryAndNotify(connectHomeViewModel2, imei, null))
            } else if (traveler != null && traveler == wfrangr) {
                val wfrHomeViewModel = fragment.wfrHomeViewModel
                val wifiDeviceSerialNumber = fragment.deviceIdentifier
                // The same scope rule applies here: DelayedIccidRequest runs on the IO dispatcher,
                // with the device identifier as the serial number.
                wfrHomeViewModel.viewModelScope.launch(wfrHomeViewModel.dispatchers.io(), block = DelayedIccidRequest(wfrHomeViewModel, wifiDeviceSerialNumber))
            }
        } else {
            val message = resource.message
            if (message != null) {
                // The raw message is inserted into the registration_error_msg text, and the
                // positive button uses the property_permission_allow label with
                // DialogDismissAction as its click action.
                FragmentDialogs.showConfirmDialog(fragment,
                    fragment.getString(R.string.registration_error),
                    fragment.getString(R.string.registration_error_msg, message),
                    fragment.getString(R.string.property_permission_allow), DialogDismissAction,
                    null, null, null, null, true, null, 0, 1776)
            }
        }
    }
}
