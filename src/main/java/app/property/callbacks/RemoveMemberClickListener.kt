/*
 * Asks for confirmation before removing a property member, and names both the member and the
 * property in the dialog.
 */
package app.property.callbacks

import android.view.View
import app.model3.PropertyInvitation
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyMemberFragment

class RemoveMemberClickListener(val invitation: PropertyInvitation, val fragment: PropertyMemberFragment) : View.OnClickListener {
  override fun onClick(view: View?) {
    // The name falls back to the email and then to an empty string, so a member with neither still
    // gets a dialog, just with a blank name.
    val name = invitation.name ?: invitation.email ?: ""
    val title = fragment.getString(R.string.property_member_remove_dialog_title, name)
    val message = fragment.getString(R.string.property_member_remove_dialog_message, name, fragment.propertyName)
    val remove = fragment.getString(R.string.dialog_remove).uppercase()
    val cancel = fragment.getString(R.string.dialog_cancel).uppercase()
    // Both button labels are uppercased, and MemberListSource, built from this invitation and
    // fragment, is passed to the dialog after them.
    fragment.showConfirmDialog(title, message, remove, cancel, MemberListSource(invitation, fragment))
  }
}
