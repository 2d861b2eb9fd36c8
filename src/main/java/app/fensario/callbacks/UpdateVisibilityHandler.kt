/*
 * Shows or hides the home screen's update row from a nullable flag and logs each non-null value.
 * True makes the row visible and starts its animation, false uses GONE so the row takes no space,
 * and null changes nothing.
 */
package app.fensario.callbacks

import android.view.View
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import logging.Logger2

class UpdateVisibilityHandler(private val fragment: FensarioHomeFragment) : (Any?) -> Unit {
    override fun invoke(visibleObj: Any?) {
        val visible = visibleObj as Boolean?
        if (visible != null) {
            Logger2.instance.log("Update: $visible")
            if (visible) {
                fragment.binding.llUpdate.visibility = View.VISIBLE
                FensarioHomeFragment.startUpdateAnimation(fragment, fragment.binding.llUpdate)
            } else {
                fragment.binding.llUpdate.visibility = View.GONE
            }
        }
    }
}
