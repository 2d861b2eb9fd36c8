/*
 * Shows dialogs, toasts and snackbars from a Fragment, using its context, layout inflater and
 * string resources. Each dialog function configures an AlertDialog.Builder with a halo dialog
 * style, wraps caller lambdas in listener objects and then calls show(). Where a listener needs
 * the dialog, it gets a Ref.ObjectRef that is filled with the shown dialog only after the
 * listeners are built. Other functions pass the shown dialog to a callback instead. Most
 * showConfirmDialog overloads end in the fullest one, and most toast helpers resolve a string and
 * pass it to showToast(duration, message).
 */
package app.util2

import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.auth.AccessTokenClickListener
import app.auth.FcmTokenClickListener
import com.google.android.material.snackbar.Snackbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref

/**
 * Shows a cancelable dialog with a scan row and a search row. Each row's listener gets
 * onDeviceSelected and the dialog holder, which is empty when the listeners are made and holds the
 * dialog once a row can be tapped.
 */
fun Fragment.showAddDeviceDialog(
    title: String,
    onDeviceSelected: (String) -> Unit
) {
    val dialogRef = Ref.ObjectRef<AlertDialog>()

    val builder = AlertDialog.Builder(this.requireContext(), R.style.halo_dialog_style)

    val addDevice = layoutInflater.inflate(R.layout.dialog_add_device, null)

    val dialogBuilder = builder.setTitle(title)
    dialogBuilder.setCancelable(true)
    dialogBuilder.setView(addDevice)

    val llScan = addDevice.findViewById<LinearLayout>(R.id.llScan)
    val llSearchForDevice = addDevice.findViewById<LinearLayout>(R.id.llSearchForDevice)

    llScan.setOnClickListener(FcmTokenClickListener(1, onDeviceSelected, dialogRef))

    llSearchForDevice.setOnClickListener(AccessTokenClickListener(1, onDeviceSelected, dialogRef))

    // The holder gets the dialog only here, after show(), so anything reading it earlier finds no
    // dialog.
    dialogRef.element = builder.show()
}

/**
 * Asks for the admin password in a dialog that back and outside taps can't close, so leaving it
 * depends on the confirm and cancel listeners. Both listeners share the input view, onConnect and
 * the dialog holder, which is filled at show().
 */
fun showAdminConnectDialog(
    fragment: Fragment,
    passwordErrorMessage: String?,
    onConnect: (String?) -> Unit
) {
    val dialogRef = Ref.ObjectRef<AlertDialog?>()
    val builder = AlertDialog.Builder(fragment.requireContext(), R.style.halo_dialog_style)
    val view = fragment.layoutInflater.inflate(R.layout.layout_connect_admin, null)

    builder.setCancelable(false)

    builder.setView(view)

    val rivPassword = view.findViewById<RoundedInputView>(R.id.rivPassword)
    val tvIncorrectPassword = view.findViewById<TextView>(R.id.tvIncorrectPassword)
    val btnAdminConfirm = view.findViewById<Button>(R.id.btnAdminConfirm)
    val btnAdminCancel = view.findViewById<Button>(R.id.btnAdminCancel)

    // A non-null message is put into the password field itself, the border takes the warning color
    // and the incorrect-password label appears. With null, the field starts plain.
    if (passwordErrorMessage != null) {
        rivPassword.inputValue = passwordErrorMessage
        rivPassword.borderColor = R.color.brand_warning
        tvIncorrectPassword.setVisibility(View.VISIBLE)
    }

    rivPassword.iconVisibility = 0
    rivPassword.iconClickAction = PasswordVisibilityToggle(rivPassword)

    btnAdminConfirm.setOnClickListener(
        InputSubmitListener(
            rivPassword,
            onConnect,
            dialogRef
        )
    )

    btnAdminCancel.setOnClickListener(
        DialogConfirmClickListener(
            rivPassword,
            onConnect,
            dialogRef
        )
    )

    dialogRef.element = builder.show()
}

/**
 * Inflates layoutRes into a dialog with the given cancelability and passes the shown dialog to
 * onDialogBuilt. The inflated view is not returned, so the callback can reach it only through the
 * dialog.
 */
fun Fragment.showCustomLayoutDialog(
    layoutRes: Int,
    isCancelable: Boolean,
    onDialogBuilt: (AlertDialog) -> Unit
) {
    val builder = AlertDialog.Builder(this.requireContext(), R.style.halo_dialog_style)
    val inflater = this.layoutInflater
    val layout = inflater.inflate(layoutRes, null)
    val dialogBuilder = builder.setTitle("")
    dialogBuilder.setCancelable(isCancelable)
    dialogBuilder.setView(layout)

    onDialogBuilt(builder.show())
}

/**
 * A button is added only when its handler is non-null, so passing only onPositiveClick gives a
 * one-button dialog. Button texts default to empty. The dialog is not cancelable by default; back
 * or an outside tap cancel it only when isCancelable is true, and cancelUpdate handles that
 * cancel. The shown dialog is not returned.
 */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveButtonText: String = "",
    onPositiveClick: ((DialogInterface, Int) -> Unit)? = null,
    negativeText: String = "",
    onNegativeClick: ((DialogInterface, Int) -> Unit)? = null,
    neutralText: String = "",
    onExtraClick: ((DialogInterface, Int) -> Unit)? = null,
    isCancelable: Boolean = false,
    cancelUpdate: DialogInterface.OnCancelListener? = null,
    dialogStyle: Int = R.style.halo_dialog_style
) {
    val builder = AlertDialog.Builder(this.requireContext(), dialogStyle)
    builder.setTitle(title).setMessage(message).setCancelable(isCancelable)
    // AlertDialog places buttons by their role, so adding them positive, neutral, negative does
    // not set their order on screen.
    if (onPositiveClick != null) {
        val listener = DialogClickDispatcher(onPositiveClick)
        builder.setPositiveButton(positiveButtonText, listener)
    }
    if (onExtraClick != null) {
        val listener = DialogClickInvoker(onExtraClick)
        builder.setNeutralButton(neutralText, listener)
    }
    if (onNegativeClick != null) {
        builder.setNegativeButton(negativeText, DialogClickCallback(onNegativeClick))
    }
    if (cancelUpdate != null) {
        builder.setOnCancelListener(CancelListenerWrapper(cancelUpdate))
    }

    builder.show()
}

/** The two-button confirm dialog that hands the shown dialog to onDialogShown, so it can be dismissed later. */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveButtonText: String,
    onPositiveClick: (DialogInterface, Int) -> Unit,
    negativeText: String,
    onNegativeClick: (DialogInterface, Int) -> Unit,
    onDialogShown: (AlertDialog) -> Unit
) {
    // This overload never calls setCancelable, so the builder's default applies and back or an
    // outside tap can close the dialog, unlike the fullest overload's default of false.
    val builder = AlertDialog.Builder(this.requireContext(), R.style.halo_dialog_style)
    builder.setTitle(title).setMessage(message)
    builder.setPositiveButton(positiveButtonText, DialogClickDispatcher(onPositiveClick))
    builder.setNegativeButton(negativeText, DialogClickCallback(onNegativeClick))
    onDialogShown(builder.show())
}

/** The one-button confirm dialog as an alert (error style) or not. */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveButtonText: String,
    onPositiveClick: ((DialogInterface, Int) -> Unit)?,
    isAlert: Boolean
) = showConfirmDialog(
    title, message, positiveButtonText, onPositiveClick,
    dialogStyle = if (isAlert) R.style.halo_dialog_error_style else R.style.halo_dialog_style
)

/** The confirm dialog under the names the location prompts give its buttons. */
fun showConfirmDialog(
    fragment: Fragment,
    title: String,
    message: String,
    confirmMessage: String,
    confirmListener: (DialogInterface, Number) -> Unit,
    cancelMessage: String,
    cancelListener: (DialogInterface, Number) -> Unit
) = fragment.showConfirmDialog(
    title, message, confirmMessage, { dialog, which -> confirmListener(dialog, which) },
    cancelMessage, { dialog, which -> cancelListener(dialog, which) }
)

/**
 * Has the same two buttons as the onDialogShown confirm overload, but is not cancelable and uses
 * its own listener wrappers. The shown dialog goes to onBuilt.
 */
fun Fragment.showTwoButtonDialog(
    title: String,
    message: String,
    positiveText: String,
    onPositive: (DialogInterface, Int) -> Unit,
    negativeText: String,
    onNegative: (DialogInterface, Int) -> Unit,
    onBuilt: (AlertDialog) -> Unit
) {
    val dialogBuilder = AlertDialog.Builder(this.requireContext(), R.style.halo_dialog_style)
    dialogBuilder.setTitle(title).setMessage(message).setCancelable(false)
    val positiveListener = DialogClickForwarder(onPositive)
    dialogBuilder.setPositiveButton(positiveText, positiveListener)
    dialogBuilder.setNegativeButton(negativeText, DialogClickRelay(onNegative))

    onBuilt(dialogBuilder.show())
}

/**
 * Shows a cancelable dialog with one positive button and a text in which the search phrase carries
 * a span. The span holds onSearchDeviceClick, the dialog holder (filled at show()) and the
 * resolved brand primary color.
 */
fun Fragment.showDeviceNotShownDialog(
    title: String,
    positiveText: String,
    onPositive: (DialogInterface, Int) -> Unit,
    onSearchDeviceClick: (String) -> Unit
) {

    val dialogRef = Ref.ObjectRef<AlertDialog?>()
    val builder = AlertDialog.Builder(this.requireContext(), R.style.halo_dialog_style)

    val doNotShowDevice = layoutInflater.inflate(R.layout.dialog_do_not_shown_device, null)

    val dialogBuilder = builder.setTitle(title)
    dialogBuilder.setCancelable(true)
    dialogBuilder.setView(doNotShowDevice)
    val doNotHaveDevice = doNotShowDevice.findViewById<TextView>(R.id.tvDoNotHaveDevice4)

    val spanText = this.getString(R.string.you_can_manually_search)
    val spannable = SpannableString(spanText)

    val span = SearchCategorySpan(
        onSearchDeviceClick, dialogRef, ContextCompat.getColor(
            requireContext(),
            R.color.brand_primary
        )
    )
    val searchText = this.getString(R.string.search_span)
    // The span covers the first occurrence of search_span inside you_can_manually_search, so each
    // locale must contain the phrase in the sentence. For example, a phrase 6 characters long
    // starting at index 12 gives start 12 and an exclusive end of 18. If the phrase is not found,
    // indexOf gives -1 and setSpan throws on the negative start.
    val start = spannable.indexOf(searchText)
    val end = start + searchText.length

    spannable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    // LinkMovementMethod routes taps on the TextView to clickable spans in its text; without it, a
    // ClickableSpan in the text receives no clicks.
    doNotHaveDevice.movementMethod = LinkMovementMethod.getInstance()
    doNotHaveDevice.text = spannable

    val positiveListener = DialogClickAction(onPositive)
    builder.setPositiveButton(positiveText, positiveListener)

    dialogRef.element = builder.show()
}

/**
 * Does nothing while the fragment has no view, such as before onCreateView or after onDestroyView.
 */
fun Fragment.showSnackbar(message: String) {
    val view = this.view ?: return
    Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
        (this.view.findViewById<View>(R.id.snackbar_text) as? TextView)
            ?.apply {
                // Lets long messages wrap across lines. The safe cast skips this step if
                // snackbar_text is not a TextView.
                setSingleLine(
                    false
                )
            }; show()
    }
}

/**
 * The nullable onOkClicked is wrapped in a non-null lambda, so the OK button is added even when no
 * callback is given. Because the dialog is not cancelable, OK is the user's only way out.
 */
fun Fragment.showNoInternetDialog(onOkClicked: ((DialogInterface, Int) -> Unit)?) {
    showConfirmDialog(
        title = getString(R.string.no_internet_error_title),
        message = getString(R.string.no_internet_error_title_message),
        positiveButtonText = getString(R.string.dialog_ok),
        onPositiveClick = { dialog, which -> onOkClicked?.invoke(dialog, which) }
    )
}

/**
 * The prompt is cancelable, warning-styled and has propertyName in its title. onConfirm is passed
 * as is, so a null onConfirm leaves out the leave button, while cancel always goes to
 * DialogFallbackAction.
 */
fun Fragment.showLeaveConfirmDialog(
    propertyName: String,
    onConfirm: ((DialogInterface, Int) -> Unit)?
) {
    showConfirmDialog(
        title = getString(R.string.property_settings_leave_title, propertyName),
        message = getString(R.string.property_settings_leave_message),
        positiveButtonText = getString(R.string.property_settings_leave_confirm),
        onPositiveClick = onConfirm,
        negativeText = getString(R.string.dialog_cancel),
        onNegativeClick = DialogFallbackAction,
        isCancelable = true,
        dialogStyle = R.style.halo_warning_dialog_style
    )
}

/**
 * The text is prefixed with "Error message: " and is shown for LENGTH_LONG.
 */
fun Fragment.showErrorToast(message: String) {
    Toast.makeText(activity, "Error message: $message", Toast.LENGTH_LONG).show()
}

/**
 * A null message shows an empty toast.
 */
fun Fragment.showToast(duration: Int, message: String?) {
    Toast.makeText(this.activity, message ?: "", duration).show()
}

/**
 * Argument types choose the overload: (Int, String?) is duration then text, (Int, Int) is string
 * resource then duration, and (String?, Int) is text then duration.
 */
fun Fragment.showToast(resourceId: Int, duration: Int = Toast.LENGTH_SHORT) = showToast(duration, getString(resourceId))

fun Fragment.showToast(message: String?, duration: Int = Toast.LENGTH_SHORT) = showToast(duration, message)

/**
 * Resolves to the three-argument form with no format arguments and the short duration.
 */
fun Fragment.showFormattedToast(resourceId: Int) = showFormattedToast(resourceId, emptyArray(), Toast.LENGTH_SHORT)

fun Fragment.showFormattedToast(
    resourceId: Int,
    formatArgs: Array<out Any?> = emptyArray(),
    duration: Int
) {
    // The spread passes each array element as a format argument. For example, "%1$d devices found"
    // with arrayOf(3) gives "3 devices found".
    val resourceString = this.getString(resourceId, *formatArgs)
    showToast(duration, resourceString)
}

/** [showAddDeviceDialog] in the fragment-first form its click helpers call. */
@JvmName("showAddDeviceDialogFor")
fun showAddDeviceDialog(fragment: Fragment, title: String, onDeviceSelected: (String) -> Unit) =
    fragment.showAddDeviceDialog(title, onDeviceSelected)

/** [showFormattedToast] in the fragment-first form its state observers call; [type] is the toast duration. */
@JvmName("showFormattedToastFor")
fun showFormattedToast(fragment: Fragment, resourceId: Int, formatArgs: Array<out Any?> = emptyArray(), type: Int = Toast.LENGTH_SHORT) =
    FragmentDialogs.showFormattedToast(fragment, resourceId, formatArgs, type)

/** A formatted toast with its format arguments listed after the string resource. */
fun Fragment.showFormattedToast(resourceId: Int, vararg formatArgs: Any?) =
    showToast(Toast.LENGTH_SHORT, getString(resourceId, *formatArgs))

/**
 * The confirm dialog under the cellular-data checkout's names: an accept button, an optional cancel
 * button, whether a tap outside closes it, and its style.
 */
fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    acceptBtnText: String,
    onAcceptBtnClick: (DialogInterface, Int) -> Unit,
    cancelBtnText: String = "",
    onCancelBtnClick: ((DialogInterface, Int) -> Unit)? = null,
    cancelable: Boolean,
    theme: Int = R.style.halo_dialog_style
) = showConfirmDialog(
    title, message, acceptBtnText, onAcceptBtnClick, cancelBtnText, onCancelBtnClick,
    isCancelable = cancelable, dialogStyle = theme
)
