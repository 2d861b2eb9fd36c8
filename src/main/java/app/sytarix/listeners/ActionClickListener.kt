/*
 * Dispatches a click to one of three behaviours chosen by the constructor's source value. Source 0
 * cancels route guidance, source 1 opens a confirmation for removing a property space, and any
 * other value runs the target as a no-argument function. The target is cast only when the click
 * arrives, so the target type and source must already match when the listener is built. A mismatch
 * throws ClassCastException on the first click, not at construction.
 */
package app.sytarix.listeners

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import com.pelrotix.halo.ui.property.PropertySpaceSettingsFragment
import app.property.callbacks.DismissDialogLambda3
import app.property.callbacks.RemoveSpaceConfirmLambda
import app.util2.FragmentDialogs

/**
 * Generic action click listener for various dialog/navigation actions.
 * Handles clicks for route guidance, property space removal, and plain action callbacks.
 */
class ActionClickListener(
    private val target: Any,
    private val source: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (source) {
            0 -> (target as RouteGuidanceFragment).doCancel()
            1 -> {
                val fragment = target as PropertySpaceSettingsFragment
                val spaceName = fragment.propertySpaceName
                // The space name fills the title string's format argument, so the dialog title
                // names the space that would be removed.
                val titleText = fragment.getString(
                    R.string.property_location_remove_title,
                    spaceName
                )
                val messageText = fragment.getString(R.string.property_location_remove_message)
                val positiveButtonText = fragment.getString(R.string.dialog_remove)
                val negativeButtonText = fragment.getString(R.string.dialog_cancel)
                val consumer = RemoveSpaceConfirmLambda(fragment)
                val dismissLambda = DismissDialogLambda3

                FragmentDialogs.showConfirmDialog(
                    fragment = fragment,
                    title = titleText,
                    message = messageText,
                    positiveButtonText = positiveButtonText,
                    positiveButtonAction = consumer,
                    negativeButtonText = negativeButtonText,
                    negativeButtonAction = dismissLambda,
                    cancelable = true,
                    style = R.style.halo_warning_dialog_style
                )
            }
            else -> {
                // The suppression is needed because the function type's parameters are erased at
                // runtime, so the cast only checks that target is some Function0.
                @Suppress("UNCHECKED_CAST")
                val action = target as () -> Unit
                action.invoke()
            }
        }
    }
}
