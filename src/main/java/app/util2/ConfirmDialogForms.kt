package app.util2

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/*
 * The confirm dialog under the argument names some screens call it with; each form shows the same
 * dialog as showConfirmDialog(title, message, …).
 */

/** [detail] is the message; the actions need no dialog argument. */
fun Fragment.showConfirmDialog(
    title: String,
    detail: String,
    positiveButton: String,
    positiveClick: () -> Unit,
    negativeButton: String = "",
    negativeClick: (() -> Unit)? = null,
    cancelable: Boolean = false
) = showConfirmDialog(
    title, detail, positiveButton, { _, _ -> positiveClick() },
    negativeButton, negativeClick?.let { action -> { _, _ -> action() } },
    isCancelable = cancelable
)

/** [body] is the message; one button. */
fun Fragment.showConfirmDialog(
    title: String,
    body: String,
    positiveButton: String,
    onPositiveClick: (DialogInterface, Int) -> Unit,
    isCancellable: Boolean
) = showConfirmDialog(title, body, positiveButton, onPositiveClick, isCancelable = isCancellable)
