package app.util2

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/**
 * The one-button confirm dialog under the argument names the finder's result handlers call it with: [listener] runs
 * when [positiveButton] is tapped. (The button's text type keeps this form apart from the body/isCancellable one.)
 */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveButton: CharSequence,
    listener: (DialogInterface, Int) -> Unit,
    cancelable: Boolean
) = showConfirmDialog(title, message, positiveButton.toString(), listener, isCancelable = cancelable)
