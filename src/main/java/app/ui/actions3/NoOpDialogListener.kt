package app.ui.actions3

import android.content.DialogInterface

/** Dialog button handler that does nothing. */
val NoOpDialogListener: (DialogInterface, Int) -> Unit = { _, _ -> }
