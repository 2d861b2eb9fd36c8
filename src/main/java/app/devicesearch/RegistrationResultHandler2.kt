/*
 * Handles the registration result. A null result is ignored. SUCCESS replaces the open dialog with
 * the registration-success dialog and schedules DismissAndNavigateTask with a delay of 2000. Every
 * other status dismisses the dialog and shows the registration error.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.showCustomLayoutDialog

class RegistrationResultHandler2(private val fragment: DeviceConnectAddFragment) : (Resource<*>?) -> Unit {
    override fun invoke(result: Resource<*>?) {
        result?.let {
            when (it.status) {
                LoadState.SUCCESS -> {
                    fragment.dialog?.dismiss()
                    showCustomLayoutDialog(
                        fragment,
                        R.layout.dialog_registration_success,
                        true,
                        object : (AlertDialog) -> Unit {
                            override fun invoke(di: AlertDialog) {
                                fragment.dialog = di
                            }
                        }
                    )
                    fragment.mainHandler.postDelayed(DismissAndNavigateTask(fragment), 2000)
                }
                else -> {
                    fragment.dialog?.dismiss()
                    // When a failed result carries no message, the dialog is only dismissed and no
                    // error dialog appears.
                    it.message?.let { errorMessage ->
                        fragment.showRegistrationErrorDialog(errorMessage)
                    }
                }
            }
        }
    }
}
