/*
 * Routes a view click by an integer code: 0 goes to a property-space row holder, 1 to the
 * wallpaper fragment's photo-permission request, and any other value to a shipping-address row
 * holder. The target is cast on each click, so a code that does not match the target's type throws
 * ClassCastException.
 */
package app.home3

import android.view.View
import app.wallet.ui2.ShippingAddressesAdapter
import com.pelrotix.halo.ui.property.PropertySpaceWallpaperFragment

/** Shared click listener; [kind] tells what [target] is and how the click is handled. */
class DelegatingClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val holder = target as PropertySpaceAdapter.PropertySpaceViewHolder
                // The position is read at click time, so it can be RecyclerView.NO_POSITION;
                // PropertySpaceAdapter's callback ignores that value.
                holder.onClick(holder.absoluteAdapterPosition)
            }

            1 -> {
                val fragment = target as PropertySpaceWallpaperFragment
                fragment.pendingPermissionRetry = true
                fragment.requestPhotosPermission()
            }

            else -> {
                val holder = target as ShippingAddressesAdapter.ShippingAddressViewHolder
                holder.onOpen(holder.absoluteAdapterPosition)
            }
        }
    }
}
