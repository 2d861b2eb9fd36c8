/*
 * Dialog button handler that puts the provider selector back to the value last stored in
 * simStatus, then dismisses the dialog.
 */
package app.ui.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment

class CellularSettingsDialogAction(
  private val fragment: ConnectCellularSettingsFragment,
) : Function2<DialogInterface, Int, Unit> {
  override fun invoke(dialog: DialogInterface, which: Int) {
    fragment.binding.rsvProvider.setSelectedValue(fragment.simStatus)
    dialog.dismiss()
  }
}
