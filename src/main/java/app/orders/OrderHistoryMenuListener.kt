/*
 * Handles the order history toolbar: the return-to-dashboard item pops the back stack down to the
 * home destination and keeps home itself.
 */
package app.orders

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.orderhistory.OrderHistoryFragment
import logging.Logger2

internal class OrderHistoryMenuListener(
    private val fragment: OrderHistoryFragment,
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.returnToDashboard -> {
                // If home is not on the back stack, nothing is popped, yet the click is still
                // reported as handled.
                fragment.navController.popBackStack(
                    R.id.homeFragment,
                    false,
                )
            }
            else -> Logger2.Default.log("Unknown item: $item")
        }
        return true
    }
}
