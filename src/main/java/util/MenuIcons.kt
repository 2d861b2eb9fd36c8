package util

import android.annotation.SuppressLint
import android.view.Menu
import androidx.appcompat.view.menu.MenuBuilder

/** Shows the icons of a toolbar's overflow items (a menu that is not a MenuBuilder is left as is). */
@SuppressLint("RestrictedApi")
fun Menu.setOptionalIconsVisible() {
    (this as? MenuBuilder)?.setOptionalIconsVisible(true)
}
