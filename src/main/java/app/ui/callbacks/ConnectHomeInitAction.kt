/*
 * Attaches a SpaceSelectedHandler bound to ConnectHomeFragment as the location selector's
 * listener.
 */
package app.ui.callbacks

import com.pelrotix.halo.ui.connect.ConnectHomeFragment

class ConnectHomeInitAction(
  private val fragment: ConnectHomeFragment,
) : Function0<Unit> {
  override fun invoke() {
    val spaceSelectedHandler = SpaceSelectedHandler(fragment)
    fragment.binding.locationSelect.setOnSelectedListener(spaceSelectedHandler)
  }
}
