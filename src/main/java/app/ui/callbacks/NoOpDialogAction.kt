/*
 * Shared singleton dialog button handler that takes no action when clicked.
 */
package app.ui.callbacks

import android.content.DialogInterface

object NoOpDialogAction : Function2<DialogInterface, Int, Unit> {
  override fun invoke(dialog: DialogInterface, which: Int) {
    // Intentionally empty.
  }
}
