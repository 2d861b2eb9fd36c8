/*
 * Routes a click by kind. Kind 0 passes an APN row's absolute adapter position to its onItemClick.
 * Any other value clears membersRequested and opens the add-people screen from
 * PropertySettingsFragment, with that property's id in the arguments. A target that does not match
 * the kind throws ClassCastException.
 */
package ui.connectivity

import android.view.View
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import ui.connectivity.ApnListAdapter.ApnViewHolder

class ViewClickListener(
  private val target: Any,
  private val kind: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val holder = target as ApnViewHolder
        holder.onItemClick.invoke(holder.absoluteAdapterPosition)
      }

      else -> {
        val fragment = target as PropertySettingsFragment
        val args = bundleOf("PROPERTY_ID" to fragment.propertyId)
        fragment.membersRequested = false
        fragment.mediaHelper.navigate(
          R.id.action_propertySettingsFragment_to_addPeopleFragment,
          args,
          null
        )
      }
    }
  }
}
