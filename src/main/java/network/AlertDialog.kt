package network

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.util2.showConfirmDialog

/** A confirm dialog with a positive and an optional negative button, under the argument names the ConnecT home screen passes. */
fun Fragment.showAlertDialog(
    title: String,
    message: String,
    positiveLabel: String,
    onPositive: (DialogInterface, Int) -> Unit,
    negativeLabel: String = "",
    onNegative: ((DialogInterface, Int) -> Unit)? = null,
    cancelable: Boolean = false
) = showConfirmDialog(title, message, positiveLabel, onPositive, negativeLabel, onNegative, isCancelable = cancelable)
