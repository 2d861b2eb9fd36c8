package app.home3

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.util2.showConfirmDialog

/**
 * The dashboard's two-button dialogs (welcome, permission prompts), in the parameter names its
 * calls give: shown through the app's common confirm dialog.
 */
internal fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: (DialogInterface, Int) -> Unit,
    dismissText: String,
    onDismiss: (DialogInterface, Int) -> Unit,
    cancelable: Boolean = false
) = showConfirmDialog(
    title = title,
    message = message,
    positiveButtonText = confirmText,
    onPositiveClick = onConfirm,
    negativeText = dismissText,
    onNegativeClick = onDismiss,
    isCancelable = cancelable
)

/**
 * The location-permission prompt that the geofence screen's click helper shows, in the parameter
 * names that helper gives: the app's common two-button confirm dialog.
 */
internal fun showConfirmDialog(
    fragment: Fragment,
    title: String,
    message: String,
    confirmMessage: String,
    confirmListener: (DialogInterface, Int) -> Unit,
    cancelMessage: String,
    cancelListener: (DialogInterface, Int) -> Unit
) = fragment.showConfirmDialog(title, message, confirmMessage, confirmListener, cancelMessage, cancelListener)
