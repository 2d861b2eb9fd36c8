/*
 * Shows a cancelable app update confirmation dialog in the warning style. Its positive button goes
 * to OpenPlayStoreListener, its negative button to SetMainActivityFlagListener, and cancellation
 * to CancelUpdateListener.
 */
package app.home2

import app.util2.FragmentDialogs.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment

class ShowUpdateDialogAction(private val fragment: HomeFragment) : () -> Unit {

        override  fun invoke() {
            // Skipping when hidden or detached avoids showing a dialog over another screen or with
            // no activity to host it.
            if ( fragment.isVisible && fragment.activity != null) {
                 showConfirmDialog(
                     fragment,
                    title = fragment.getString(R.string.app_update_title),
                    message = fragment.getString(R.string.app_update_message),
                    positiveButtonText = fragment.getString(R.string.app_update_positive),
                    negativeButtonText = fragment.getString(R.string.app_update_negative),
                    positiveButtonAction = OpenPlayStoreListener(fragment),
                    negativeButtonAction = SetMainActivityFlagListener(fragment),
                    cancelable = true,
                     cancelUpdate =  CancelUpdateListener(fragment),
                    style = R.style.halo_warning_dialog_style
                )
            }
        }
    }
