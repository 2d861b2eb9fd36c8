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
