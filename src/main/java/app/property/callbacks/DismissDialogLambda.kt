/*
 * Dialog button callback with an empty body, so pressing the button runs no code of its own.
 */
package app.property.callbacks

import android.content.DialogInterface

object DismissDialogLambda : Function2<DialogInterface, Int, Unit> {
  override fun invoke(p1: DialogInterface, p2: Int) {
  }
}
