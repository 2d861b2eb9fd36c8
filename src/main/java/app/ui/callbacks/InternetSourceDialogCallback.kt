/*
 * Stores the AlertDialog it receives in the fragment's alertDialog field, replacing any earlier
 * reference.
 */
package app.ui.callbacks

import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment

class InternetSourceDialogCallback(
  private val fragment: ConnectInternetSourceFragment,
) : Function1<androidx.appcompat.app.AlertDialog, Unit> {
  override fun invoke(dialog: androidx.appcompat.app.AlertDialog) {
    fragment.alertDialog = dialog
  }
}
