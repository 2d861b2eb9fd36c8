/*
 * Routes a click to one of three behaviours chosen by the kind code fixed at construction. Kind 0
 * opens the camera on the property space settings screen after a permission check, kind 1
 * navigates from the payment profile list to profile details, and any other kind runs the target
 * as a no-argument function. The target is cast to the type its kind expects, so a mismatched pair
 * throws ClassCastException on click.
 */
package app.property.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment
import com.pelrotix.halo.ui.settings.wallet.PaymentProfilesListFragment
import app.util2.FragmentDialogs
import permissions.PermissionHelper

/**
 * Click listener shared by several screens.
 *
 * [kind] selects the handler: 0 = PropertySpaceSettingsFragment, 1 = PaymentProfilesListFragment,
 * otherwise [target] is an action to run.
 */
class ClickDispatcher(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as PropertySpaceSettingsFragment
                // The activity-level camera check is computed up front only so it can be handed to
                // the dialog listener below.
                val hasCamera = PermissionHelper.check(
                    fragment.requireActivity(), "android.permission.CAMERA"
                )

                val permissionState = fragment.propertySpaceViewModel.permissionRegistry
                val shouldBlock = permissionState.hasCameraPermission()

                // When the view model's permission registry reports no camera permission, a
                // confirm dialog is shown; otherwise the camera opens at once.
                if (!shouldBlock) {
                    val msg1 = fragment.getString(R.string.property_camera_permission_title)
                    val msg2 = fragment.getString(R.string.property_camera_permission_message)
                    val btnAllow = fragment.getString(R.string.property_permission_allow)
                    val listener = PropertySpacePermissionDialogListener(fragment, hasCamera)
                    val btnDeny = fragment.getString(R.string.property_permission_dont_allow)

                    FragmentDialogs.showConfirmDialog(
                        fragment, msg1, msg2, btnAllow, listener, btnDeny,
                        DialogCancelListener2, null, null, false, null, 0,
                        1984
                    )
                } else {
                    fragment.launchCamera()
                }
            }
            1 -> {
                val fragment = target as PaymentProfilesListFragment
                val nav = fragment.navController
                val actionId = R.id.action_paymentProfileListFragment_to_paymentProfileDetailsFragment
                nav.navigate(actionId, null, null)
            }
            else -> {
                // Any kind other than 0 or 1 ends up here, so target must be a Function0 or this
                // cast fails.
                val fun0 = target as Function0<Unit>
                fun0.invoke()
            }
        }
    }
}
