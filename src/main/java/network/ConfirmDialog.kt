package network

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.util2.showConfirmDialog

/** A one-button confirm dialog, as the sensor screens' event collectors show it. */
fun Fragment.confirm(
    title: String,
    message: String,
    positiveButtonText: String,
    onPositionButtonClick: (DialogInterface, Int) -> Unit,
    cancelable: Boolean
) = showConfirmDialog(title, message, positiveButtonText, onPositionButtonClick, isCancelable = cancelable)
