/*
 * Toolbar menu handler that navigates home for the returnToDashboard item. ConnectWebViewFragment
 * uses its own action; any other fragment goes straight to the homeFragment destination. Other
 * items are only logged.
 */
package app.ui.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectWebViewFragment

class WebViewMenuListener(
  private val fragment: androidx.fragment.app.Fragment,
) : Toolbar.OnMenuItemClickListener {
  override fun onMenuItemClick(menuItem: MenuItem): Boolean {
    if (menuItem.itemId == R.id.returnToDashboard) {
      androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigate(if (fragment is ConnectWebViewFragment) R.id.action_connectWebViewFragment_to_homeFragment else R.id.homeFragment, null, null)
    } else {
      timber.log.Timber.d("Unknown item: $menuItem")
    }
    // Returns true for every item, so each click is reported as consumed.
    return true
  }
}
