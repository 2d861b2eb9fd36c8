/*
 * Routes a view click by kind. Kind 0 forwards a connected-device row's absolute adapter position
 * to its onItemClick, and kind 1 opens the wallpaper screen from PropertySettingsFragment with a
 * bundle naming propertySettingsFragment. Any other value forwards a ProviderViewHolder's position
 * to its onClick. The target must match the kind, or the cast throws ClassCastException.
 */
package ui.connectivity

import android.view.View
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import app.satellite.adapters.ProviderAdapter.ProviderViewHolder
import ui.connectivity.ConnectedDeviceListAdapter.ConnectedDeviceViewHolder

class ConnectedClickListener(
  private val target: Any,
  private val kind: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val holder = target as ConnectedDeviceViewHolder
        holder.onItemClick.invoke(holder.absoluteAdapterPosition)
      }

      1 -> {
        val fragment = target as PropertySettingsFragment
        fragment.mediaHelper.navigate(
          R.id.action_propertySettingsFragment_to_propertyWallpaperFragment,
          bundleOf("ON_SAVE_DESTINATION_ID" to R.id.propertySettingsFragment),
          null
        )
      }

      else -> {
        val holder = target as ProviderViewHolder
        holder.onClick.invoke(holder.absoluteAdapterPosition)
      }
    }
  }
}
