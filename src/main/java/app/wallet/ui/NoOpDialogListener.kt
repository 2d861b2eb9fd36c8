/*
 * Shared dialog button listener that ignores both the dialog and the index.
 */
package app.wallet.ui

import android.content.DialogInterface

object NoOpDialogListener : (DialogInterface, Int) -> Unit {

  override fun invoke(dialog: DialogInterface, index: Int) {
    // No action needed.
  }
}
