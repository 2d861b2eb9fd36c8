/*
 * One checked-change listener serves two screens, chosen by kind: 0 drives the member invitation
 * time pickers, and any other value drives the finder's smRv toggle. The first and second
 * arguments are cast per kind, so mismatched arguments fail with a ClassCastException when the
 * switch changes. In the finder branch, a request to turn the toggle on is refused with a dialog,
 * and the switch reset, when there is no subscription or, outside loading, no GPS source.
 * Otherwise the rsvRv panel is shown or hidden, and the hint is refreshed.
 */
package app.property.callbacks

import android.view.View
import android.widget.CompoundButton
import com.pelrotix.halo.databinding.FragmentFinderBinding as FinderBinding
import com.pelrotix.halo.databinding.FragmentPropertyMemberBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import finder.callbacks.DismissDialogAction5
import finder.callbacks.DismissDialogAction6
import finder.callbacks.OpenMembershipsAction
import finder.callbacks.OpenPropertySettingsAction
import finder.callbacks.RetryDialogClick
import finder.callbacks.RetryDialogClickAlt
import app.util2.FragmentDialogs
import app.util2.LoadState

/**
 * Kind 0 expects (FragmentPropertyMemberBinding, PropertyMemberFragment), and every other kind
 * expects (FinderFragment, FinderBinding); the two orders are reversed.
 */
class SwitchCheckedListener(val kind: Int, val first: Any, val second: Any) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    when (kind) {
      0 -> {
        val binding = first as FragmentPropertyMemberBinding
        val fragment = second as PropertyMemberFragment

        binding.llInvitationTimePickers.visibility = if (isChecked) View.VISIBLE else View.GONE
        if (isChecked) {
          // The pickers are filled from startsAt and endsAt only when they are shown: dates use
          // the abbreviated month, day and four-digit year, and times use the 12-hour clock with
          // AM/PM.
          binding.tvStartDate.text = fragment.startsAt.toString("MMM d, yyyy")
          binding.tvEndDate.text = fragment.endsAt.toString("MMM d, yyyy")
          binding.startTime.text = fragment.startsAt.toString("hh:mm a")
          binding.endTime.text = fragment.endsAt.toString("hh:mm a")
        }
      }

      else -> {
        val fragment = first as FinderFragment
        val binding = second as FinderBinding

        val toggle = binding.smRv

        // The subscription check runs first, so without a subscription the GPS-source check is
        // never reached.
        if (isChecked && !fragment.hasSubscription) {
          val title = fragment.getString(R.string.finder_no_subscription_title)
          val message = fragment.getString(R.string.finder_no_subscription_message)
          val postive = fragment.getString(R.string.finder_dialog_use_gps)
          val negative = fragment.getString(R.string.finder_dialog_back)
          val neutral = fragment.getString(R.string.finder_no_subscription_buy)
          FragmentDialogs.showConfirmDialog(
              fragment,
              title,
              message,
              postive,
              RetryDialogClickAlt(fragment),
              negative,
              DismissDialogAction6,
              neutral,
              OpenMembershipsAction(fragment)
          )
          // If this listener is the one on smRv, this reset calls it again with isChecked false,
          // and that call hides the panel through the else branch.
          toggle.isChecked = false
        } else {
          if (isChecked) {
            val data = fragment.finderViewModel.finderResults.value

            // While results are still loading, the empty-source check is skipped, so the toggle
            // can turn on before any sources arrive.
            if (data?.status != LoadState.LOADING) {
              val gpsSources = fragment.finderViewModel.finderResults.value?.data?.data

              // A null result, null data or an empty list all count as having no GPS source.
              if (gpsSources.isNullOrEmpty()) {
                val title = fragment.getString(R.string.finder_rv_no_gps_source_title)
                val message = fragment.getString(R.string.finder_no_gps_source_message)
                val postive = fragment.getString(R.string.finder_dialog_use_gps)
                val negative = fragment.getString(R.string.finder_dialog_back)
                val neutral = fragment.getString(R.string.finder_no_gps_source_to_rv_settings)
                FragmentDialogs.showConfirmDialog(
                    fragment,
                    title,
                    message,
                    postive,
                    RetryDialogClick(fragment),
                    negative,
                    DismissDialogAction5,
                    neutral,
                    OpenPropertySettingsAction(fragment)
                )
                toggle.isChecked = false
                // Returning here skips the panel and hint update for this refused request to turn
                // on.
                return
              }
            }
          }

          binding.rsvRv.visibility = if (isChecked) View.VISIBLE else View.GONE

          if (isChecked) {
            // Turning the toggle on clears any address already entered.
            fragment.clearAddress()
          }

          // The first argument says whether a postal code is present; the second says whether the
          // toggle is on.
          fragment.updateHint(
              !fragment.postalCode.isEmpty(),
              isChecked
          )
        }
      }
    }
  }
}
