/*
 * Click listener whose type selects the action. Type 0 navigates up from the wallpaper fragment
 * through its deferred navigator. Any other value calls the shipping address holder's onOpen with
 * the adapter position read at click time, so it follows any moves of the item.
 */
package app.property.callbacks

import android.view.View
import app.wallet.ui2.ShippingAddressesAdapter.ShippingAddressViewHolder
import com.pelrotix.halo.ui.property.PropertySpaceWallpaperFragment

class WallpaperOrTaskClickListener(val target: Any, val type : Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(type) {
            0 -> (target as PropertySpaceWallpaperFragment).deferredNavigator.value.navigateUp()
            else -> { (target as ShippingAddressViewHolder).let { it.onOpen.invoke(it.absoluteAdapterPosition) } }
        }
    }

}
