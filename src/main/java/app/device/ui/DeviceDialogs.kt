package app.device.ui

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.util2.showConfirmDialog
import com.pelrotix.halo.R

/**
 * The one-button confirm dialog of the sensor screens: an error takes the warning dialog style,
 * anything else the plain one.
 */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveButtonText: String,
    onPositiveClick: (DialogInterface, Int) -> Unit,
    isError: Boolean
) = showConfirmDialog(
    title, message, positiveButtonText, onPositiveClick,
    dialogStyle = if (isError) R.style.halo_warning_dialog_style else R.style.halo_dialog_style
)

/**
 * The confirm dialog of the device screens, whose button actions need no dialog argument: the
 * positive action, and the negative one when given, run when their buttons are tapped.
 */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveButtonText: String,
    positiveButtonAction: () -> Unit,
    negativeButtonText: String = "",
    negativeButtonAction: (() -> Unit)? = null,
    isCancelable: Boolean = false
) = showConfirmDialog(
    title, message, positiveButtonText, { _, _ -> positiveButtonAction() },
    negativeButtonText, negativeButtonAction?.let { action -> { _, _ -> action() } },
    isCancelable = isCancelable
)
