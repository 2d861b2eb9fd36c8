package menus

import android.annotation.SuppressLint
import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat
import com.pelrotix.halo.R

/**
 * Shows the icons of a toolbar's overflow menu and tints the visible ones with the brand colour,
 * as the home screen does for its own menu.
 */
@SuppressLint("RestrictedApi")
fun Menu.applyIconTint() {
    val builder = this as? MenuBuilder ?: return
    builder.setOptionalIconsVisible(true)
    builder.visibleItems.forEach { item ->
        item.icon?.setTint(ContextCompat.getColor(builder.context, R.color.brand_primary))
    }
}
