package menus

import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import com.pelrotix.halo.R

/**
 * Fills the home toolbar's menu (notifications, add device, add RV, add location, add people, add
 * scene) unless it already holds it.
 */
fun prepareMenu(menu: Menu) {
    if (menu.findItem(R.id.notifications) == null) {
        MenuInflater((menu as MenuBuilder).context).inflate(R.menu.home_top_bar, menu)
    }
}
