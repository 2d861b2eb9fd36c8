/*
 * Click handler for the owner switch that shows a confirmation dialog with the owner title,
 * message and enable text, but only when the switch is checked after the click.
 */
package app.property.callbacks

import android.view.View
import com.pelrotix.halo.databinding.FragmentPropertyMemberBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import app.util2.FragmentDialogs

class OwnerEnableClickListener(val binding: FragmentPropertyMemberBinding, val fragment: PropertyMemberFragment) : View.OnClickListener {
  override fun onClick(view: View?) {
    // An unchecked switch shows nothing, so turning owner off needs no confirmation.
    if (binding.ownerSwitch.isChecked) {
      val ownerTitle = fragment.getString(R.string.property_member_owner_dialog_title)
      val ownerMessage = fragment.getString(R.string.property_member_owner_dialog_message)
      val ownerEnable = fragment.getString(R.string.property_member_owner_dialog_enable)
      // DialogDismissListener goes in the slot after the enable text, and the fragment-bound
      // PropertyMemberDialogListener goes in the slot after the cancel text.
      val defaultDismissListener = DialogDismissListener
      val cancel = fragment.getString(R.string.dialog_cancel)
      val dismissListener = PropertyMemberDialogListener(fragment)
      FragmentDialogs.showConfirmDialog(fragment, ownerTitle, ownerMessage, ownerEnable, defaultDismissListener, cancel, dismissListener)
    }
  }
}
