/*
 * Sets a gray check drawable as the icon of the device name input on ConnectHomeFragment and makes
 * the icon visible.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

class HomeIconUpdateAction(
  private val fragment: ConnectHomeFragment,
) : Function0<Unit> {
  override fun invoke() {
    fragment.binding.deviceNameInput.setIconDrawableResource(R.drawable.ic_check_gray)
    fragment.binding.deviceNameInput.setIconVisibility(View.VISIBLE)
  }
}
