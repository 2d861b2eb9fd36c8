package app.util2

import android.content.DialogInterface
import com.pelrotix.halo.R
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

/** [msg] is the message; the negative action needs no dialog argument. */
fun Fragment.showConfirmDialog(
    title: String,
    msg: String,
    positiveButtonText: String,
    onPositiveClick: (DialogInterface, Int) -> Unit,
    negativeButtonText: String,
    onNegativeClick: () -> Unit,
    cancelable: Boolean
) = showConfirmDialog(
    title, msg, positiveButtonText, onPositiveClick,
    negativeButtonText, { _, _ -> onNegativeClick() },
    isCancelable = cancelable
)

/** Two buttons, each with a dialog action; [themeResId] is the dialog's style. */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveText: String,
    onPositive: (DialogInterface, Int) -> Unit,
    negativeText: String,
    onNegative: (DialogInterface, Int) -> Unit,
    cancelable: Boolean,
    themeResId: Int = R.style.halo_dialog_style
) = showConfirmDialog(title, message, positiveText, onPositive, negativeText, onNegative, isCancelable = cancelable, dialogStyle = themeResId)

/** [okMessage] names the one button, [okListener] runs when it is tapped. */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    okMessage: String,
    okListener: DialogInterface.OnClickListener,
    isCancelable: Boolean
) = showConfirmDialog(title, message, okMessage, { dialog, which -> okListener.onClick(dialog, which) }, isCancelable = isCancelable)

/** The error toast for a string resource. */
fun Fragment.showErrorToast(@androidx.annotation.StringRes messageId: Int) = showErrorToast(getString(messageId))

/** [confirmText]/[confirmCallback] and [cancelText]/[cancelCallback] name the two buttons. */
@JvmName("showConfirmDialogWithCallbacks")
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    confirmCallback: () -> Unit,
    cancelText: String,
    cancelCallback: () -> Unit,
    isCancelable: Boolean
) = showConfirmDialog(
    title, message, confirmText, { _, _ -> confirmCallback() },
    cancelText, { _, _ -> cancelCallback() },
    isCancelable = isCancelable
)

/** The error toast for a string resource, shown for [duration]. */
fun Fragment.showErrorToast(@androidx.annotation.StringRes messageId: Int, duration: Int) =
    android.widget.Toast.makeText(activity, "Error message: ${getString(messageId)}", duration).show()

/** [positiveButtonAction] gets the dialog; [finishOnPositive] lets the dialog be dismissed without it. */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveButtonText: String,
    positiveButtonAction: (DialogInterface, Int) -> Unit,
    finishOnPositive: Boolean?
) = showConfirmDialog(title, message, positiveButtonText, positiveButtonAction, isCancelable = finishOnPositive == true)

/** A toast of [message] for [duration] over [fragment]. */
fun showToast(duration: Int, fragment: Fragment, message: String?) = fragment.showToast(duration, message)

/** A toast of [content] over [fragment]; [type] is the toast duration. */
fun showToast(fragment: Fragment, content: String?, type: Int) = fragment.showToast(type, content)

/** [positiveText] names the one button, [positive] runs when it is tapped. */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveText: String,
    positive: DialogInterface.OnClickListener,
    isCancelable: Boolean?
) = showConfirmDialog(title, message, positiveText, { dialog, which -> positive.onClick(dialog, which) }, isCancelable = isCancelable == true)

/** Two buttons, each with a dialog action; [header] is the dialog's title, shown only when [title] is true. */
fun Fragment.showConfirmDialog(
    header: String,
    message: String,
    positiveText: String,
    onPositive: (DialogInterface, Int) -> Unit,
    negativeText: String,
    onNegative: (DialogInterface, Int) -> Unit,
    title: Boolean
) = showConfirmDialog(if (title) header else "", message, positiveText, onPositive, negativeText, onNegative)
