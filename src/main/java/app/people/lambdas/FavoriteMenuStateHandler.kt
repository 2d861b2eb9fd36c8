/*
 * Turns the toolbar's send item on or off and sets the matching icon.
 */
package app.people.lambdas

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.people.AddPeopleFragment

class FavoriteMenuStateHandler(val fragment: AddPeopleFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {

        fragment.binding.toolbar.menu.findItem(R.id.nav_send).apply {

            // Each branch sets both the enabled flag and the icon, so they always agree.
            if (enabled) {
                isEnabled = true
                setIcon(R.drawable.ic_send)
            } else {
                isEnabled = false
                setIcon(R.drawable.ic_send_disabled)
            }
        }
    }
}
