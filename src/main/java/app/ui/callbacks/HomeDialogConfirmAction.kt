/*
 * Dialog button handler that calls disconnect on the home view model of ConnectHomeFragment,
 * whichever button fired.
 */
package app.ui.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

class HomeDialogConfirmAction(
  private val fragment: ConnectHomeFragment,
) : Function2<DialogInterface, Int, Unit> {
  override fun invoke(dialog: DialogInterface, which: Int) {
    fragment.getHomeViewModel().disconnect()
  }
}
