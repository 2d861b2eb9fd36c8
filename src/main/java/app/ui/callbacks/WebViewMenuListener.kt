package app.ui.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectWebViewFragment

class WebViewMenuListener(
  private val fragment: ConnectWebViewFragment,
) : Toolbar.OnMenuItemClickListener {
  override fun onMenuItemClick(menuItem: MenuItem): Boolean {
    if (menuItem.itemId == R.id.returnToDashboard) {
      a6.b_2.a(fragment).l(R.id.action_connectWebViewFragment_to_homeFragment, null, null)
    } else {
      h50.a_2.a.a("Unknown item: $menuItem")
    }
    return true
  }
}
