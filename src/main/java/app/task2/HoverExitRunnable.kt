/*
 * Defers one of two actions chosen by kind: 0 cancels a CellularCallbacks target, and any other
 * kind clears M0 on an AndroidComposeView and passes that view's stored event G0 to K.
 */
package app.task2

import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView

class HoverExitRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val cr = target as CellularCallbacks
                // The cancelled check stops cancel from running twice on the same target.
                if (!cr.cancelled) {
                    cr.cancel()
                }
            }
            else -> {
                val me = target as AndroidComposeView
                // Dispatches the stored hover-exit event, which must still be pending
                me.M0 = false
                // G0 must be non-null and a hover-exit event; otherwise the !! or the check throws
                // before K runs.
                val event = me.G0!!
                check(event.actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                    "The ACTION_HOVER_EXIT event was not cleared."
                }
                me.K(event)
            }
        }
    }
}
