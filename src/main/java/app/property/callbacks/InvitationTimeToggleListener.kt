/*
 * Shows the invitation-time section while the switch is on and hides it when the switch is off.
 */
package app.property.callbacks

import android.view.View
import android.widget.CompoundButton
import com.pelrotix.halo.databinding.FragmentPropertyMemberBinding

class InvitationTimeToggleListener(val binding: FragmentPropertyMemberBinding) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    binding.llInvitationTime.apply {
      this.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    // Turning the outer switch off also forces the inner invitation-time switch off, and that
    // fires the inner switch's own listener if it was on.
    if (!isChecked) {
      binding.invitationTimeSwitch.isChecked = false
    }
  }
}
