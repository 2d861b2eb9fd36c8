/*
 * Forwards each cancel event, with its dialog, unchanged to the wrapped listener.
 */
package app.util2

import android.content.DialogInterface

class CancelListenerWrapper(private val listener: DialogInterface.OnCancelListener): DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        listener.onCancel(dialog)
    }
}
