/*
 * Shows the outcome of a smart lock registration on a SmartLockSearchFragment. SUCCESS opens the
 * success layout dialog, configured by SmartLockDialogSetter, and posts a DeferredActionRunnable
 * to the fragment's main handler to run 2000 ms later. Any other status that carries a message
 * shows a registration error dialog containing that message.
 */
package app.devicesearch

import app.util.DeferredActionRunnable
import app.util2.LoadState
import app.util2.Resource
import app.util2.showConfirmDialog
import app.util2.showCustomLayoutDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class RegistrationResultHandler(private val fragment: SmartLockSearchFragment) :

    (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        fun onRegisterResult(registrationModel: Resource<String>) {

            if (registrationModel.status == LoadState.SUCCESS) {
                fragment.showCustomLayoutDialog(
                    layoutRes = R.layout.dialog_registration_success,
                    isCancelable = true,
                    onDialogBuilt = SmartLockDialogSetter(fragment)
                )

                // The runnable receives the fragment and the value 1.
                fragment.mainHandler.postDelayed(
                    DeferredActionRunnable(
                        fragment, 1
                    ), 2000
                )

                return
            }

            // A non-SUCCESS status with a null message shows nothing; a non-null message shows the
            // dialog whatever the status is.
            registrationModel.message?.let {
                fragment.showConfirmDialog(
                    title = fragment.getString(R.string.registration_error),
                    message = fragment.getString(R.string.registration_error_msg, it),
                    positiveButtonText = fragment.getString(R.string.property_permission_allow),
                    onPositiveClick = DialogClickListener2,
                    isCancelable = true
                )
            }
        }

        // Unchecked cast: a value that is not a Resource throws here.
        val param1 = p1 as Resource<String>
        onRegisterResult(param1)
    }
}
