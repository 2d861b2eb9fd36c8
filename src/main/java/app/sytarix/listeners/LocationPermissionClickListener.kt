/*
 * Decides what the location button does from the permission state. If permission is missing and a
 * rationale is due, it shows a dialog explaining the request. If permission is missing and no
 * rationale is due, it launches the system request. If permission is already held, it goes
 * straight to the grant handler.
 */
package app.sytarix.listeners

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment
import app.util2.FragmentDialogs
import permissions.PermissionChecker

/**
 * Click listener for the location permission button.
 * Shows a dialog for permission rationale or launches permission request.
 */
class LocationPermissionClickListener(
    private val fragment: FindMyRvFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            val activity = requireActivity()
            // The rationale check is computed first so that both the branch condition and the
            // dialog handler can use the same value.
            val shouldShowRationale = PermissionChecker.shouldShowRationale(
                activity,
                "android.permission.ACCESS_FINE_LOCATION"
            )

            when {
                // This branch must stay above the plain missing-permission branch, which would
                // otherwise also catch this case and skip the explanation.
                !findMyRvViewModel.permissionRegistry.hasLocationPermission() && shouldShowRationale -> {
                    val titleText = getString(R.string.dialog_provide_permission_title)
                    val messageText = getString(R.string.dialog_provide_location_permission_text)
                    val positiveButtonText = getString(R.string.dialog_accept)
                    val consumer = LocationPermissionDialogHandler(
                        shouldShowRationale,
                        fragment
                    )
                    val negativeButtonText = getString(R.string.dialog_cancel)
                    val dismissLambda = DialogDismissHandler.INSTANCE

                    // With cancelable set to false, the user must choose accept or cancel and
                    // cannot dismiss the dialog by tapping outside it or pressing back.
                    FragmentDialogs.showConfirmDialog(
                        fragment = fragment,
                        title = titleText,
                        message = messageText,
                        positiveButtonText = positiveButtonText,
                        positiveButtonAction = consumer,
                        negativeButtonText = negativeButtonText,
                        negativeButtonAction = dismissLambda,
                        cancelable = false
                    )
                }

                !findMyRvViewModel.permissionRegistry.hasLocationPermission() -> {
                    permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
                }

                else -> {
                    onLocationPermissionGranted()
                }
            }
        }
    }
}
