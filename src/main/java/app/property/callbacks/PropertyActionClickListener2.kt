/*
 * Handles a click on one of two screens, chosen by kind. For an invitation it asks the user to
 * confirm cancelling it. Otherwise it opens the plan selection screen with the ICCID held in the
 * Ref.
 */
package app.property.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import app.model3.PropertyInvitation
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectProviderFragment
import kotlin.jvm.internal.Ref

/**
 * kind selects the casts: 0 expects a PropertyInvitation with a PropertyMemberFragment; any other
 * value expects a Ref.ObjectRef<String?> with an SyleNoSelectProviderFragment. A mismatched
 * pair throws ClassCastException on click.
 */
class PropertyActionClickListener2(val target: Any, val fragment: Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val invite = target as PropertyInvitation
                val memberFragment = fragment as PropertyMemberFragment
                // The invitee is named by name, then by email, and an empty string is used when
                // both are null.
                val userName = invite.name ?: invite.email ?: ""
                val titleMsg = memberFragment.getString(R.string.property_invitation_cancel_dialog_title, userName)
                val bodyMsg = memberFragment.getString(R.string.property_invitation_cancel_dialog_message, userName)
                val yes = memberFragment.getString(R.string.yes).uppercase()
                val no = memberFragment.getString(R.string.no).uppercase()
                
                // MemberStatusProvider gets the invitation and fragment to act on the user's
                // choice, with upper-cased yes and no labels on the buttons.
                memberFragment.showConfirmDialog(titleMsg, bodyMsg, yes, no, MemberStatusProvider(invite, memberFragment))
            }
            else -> {
                // element is read when the click happens, so the screen gets whatever ICCID the
                // Ref holds at tap time, not at construction.
                val iccidRef = target as Ref.ObjectRef<String?>
                val selectFragment = fragment as SyleNoSelectProviderFragment
                val planDeviceId = selectFragment.deviceIdentifier
                // Navigation arguments for the plan selection screen
                val args = androidx.core.os.bundleOf("PLAN_ICCID" to iccidRef.element, "device_identifier" to planDeviceId, "PLAN_SLUG" to "freedomgo-red")
                selectFragment.navigationController.navigate(
                    R.id.action_syleNoSelectProviderFragment_to_syleNoSelectPlanFragment,
                    args, null
                )
            }
        }
    }
}
