package menu

import android.annotation.SuppressLint
import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder

/**
 * Prepares a device screen's toolbar menu: the overflow items show their icons.
 */
object MenuHelper {
    @SuppressLint("RestrictedApi")
    fun prepare(menu: Menu) {
        (menu as? MenuBuilder)?.setOptionalIconsVisible(true)
    }
}
