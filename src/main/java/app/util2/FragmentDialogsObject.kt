/*
 * Gives fragment dialogs, toasts and a snackbar through one object whose methods take the fragment
 * as an argument, and mostly forwards each call to the fragment's own extension of the same kind.
 * Most confirm forms, whatever their argument names, end in the first showConfirmDialog, which
 * fills every missing setting: texts become empty, actions null, cancelable false, and the style
 * is the standard dialog style. Each toast form ends in showToast(duration, fragment, message),
 * and the format forms resolve their string resource with the fragment before that call. The
 * layout forms all reach showCustomLayoutDialog, and only showDeviceFoundDialog builds its own
 * AlertDialog.
 */
package app.util2

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R

/**
 * The dialogs and toasts of FragmentDialogs.kt, called with the fragment as first argument. A missing
 * (null) button text shows as empty; a button appears only when it has an action.
 */
object FragmentDialogs {
    /**
     * The hub of the confirm forms: each null text becomes "" before the whole set of twelve goes
     * to the fragment extension. For example, (f, "T", "M", "OK", a) gives an "OK" button running
     * a, empty negative and neutral texts with null actions, a dialog that cannot be cancelled,
     * and the standard style.
     */
    fun showConfirmDialog(
        fragment: Fragment,
        title: String,
        message: String,
        positiveButtonText: String? = null,
        positiveButtonAction: ((DialogInterface, Int) -> Unit)? = null,
        negativeButtonText: String? = null,
        negativeButtonAction: ((DialogInterface, Int) -> Unit)? = null,
        neutralButtonText: String? = null,
        neutralAction: ((DialogInterface, Int) -> Unit)? = null,
        cancelable: Boolean = false,
        cancelUpdate: DialogInterface.OnCancelListener? = null,
        style: Int = R.style.halo_dialog_style
    ) = fragment.showConfirmDialog(
        title, message, positiveButtonText ?: "", positiveButtonAction, negativeButtonText ?: "",
        negativeButtonAction, neutralButtonText ?: "", neutralAction, cancelable, cancelUpdate, style
    )

    /** The form with the fragment as context and the message as text. */
    fun showConfirmDialog(
        context: Fragment,
        title: String,
        text: String,
        positiveButtonText: String? = null,
        positiveButtonAction: ((DialogInterface, Int) -> Unit)? = null,
        negativeButtonText: String? = null,
        negativeButtonAction: ((DialogInterface, Int) -> Unit)? = null,
    ) = showConfirmDialog(
        fragment = context, title = title, message = text, positiveButtonText = positiveButtonText,
        positiveButtonAction = positiveButtonAction, negativeButtonText = negativeButtonText,
        negativeButtonAction = negativeButtonAction
    )

    /** The form with the buttons' texts and actions named by role. */
    @JvmName("showConfirmDialogByRole")
    fun showConfirmDialog(
        fragment: Fragment,
        title: String,
        message: String,
        positiveText: String,
        positiveAction: ((DialogInterface, Int) -> Unit)?,
        negativeText: String,
        negativeAction: ((DialogInterface, Int) -> Unit)?,
    ) = showConfirmDialog(fragment, title, message, positiveText, positiveAction, negativeText, negativeAction, null, null)

    /** The form with the message as desc and the actions as onclick; dismissOnDismiss lets a tap outside dismiss it. */
    fun showConfirmDialog(
        fragment: Fragment, title: String, desc: String,
        positiveText: String, positiveOnclick: ((DialogInterface, Int) -> Unit)?,
        negativeText: String, negativeOnclick: ((DialogInterface, Int) -> Unit)?,
        dismissOnDismiss: Boolean = false, style: Int = R.style.halo_dialog_style
    ) = showConfirmDialog(
        fragment, title, desc, positiveText, positiveOnclick, negativeText, negativeOnclick,
        null, null, dismissOnDismiss, null, style
    )

    /** The compiled default-argument form: bit 10 of [defaults] set means the default style. */
    fun showConfirmDialog(
        fragment: Fragment, title: String, message: String,
        positiveButtonText: String?, positiveButtonAction: ((DialogInterface, Int) -> Unit)?,
        negativeButtonText: String?, negativeButtonAction: ((DialogInterface, Int) -> Unit)?,
        neutralButtonText: String?, neutralAction: ((DialogInterface, Int) -> Unit)?,
        cancelable: Boolean, cancelUpdate: DialogInterface.OnCancelListener?, style: Int, defaults: Int
    ) = showConfirmDialog(
        fragment, title, message, positiveButtonText, positiveButtonAction, negativeButtonText,
        negativeButtonAction, neutralButtonText, neutralAction, cancelable, cancelUpdate,
        if (defaults and 1024 != 0) R.style.halo_dialog_style else style
    )

    /**
     * Hands its thirteen arguments on unchanged to the defaults-mask form. There, defaults = 1536
     * (1024 + 512) still has bit 10 set and gets the standard style, while defaults = 0 keeps the
     * style passed in.
     */
    fun showDialog(
        fragment: Fragment, title: String, message: String,
        positiveButtonText: String?, positiveButtonAction: ((DialogInterface, Int) -> Unit)?,
        negativeButtonText: String?, negativeButtonAction: ((DialogInterface, Int) -> Unit)?,
        neutralButtonText: String?, neutralAction: ((DialogInterface, Int) -> Unit)?,
        cancelable: Boolean, cancelUpdate: DialogInterface.OnCancelListener?, style: Int, defaults: Int
    ) = showConfirmDialog(
        fragment, title, message, positiveButtonText, positiveButtonAction, negativeButtonText,
        negativeButtonAction, neutralButtonText, neutralAction, cancelable, cancelUpdate, style, defaults
    )

    /** The device-not-shown dialog ([showDeviceNotShownDialog]): its search link reports "SEARCH_CATEGORY". */
    fun showDialog(
        fragment: Fragment, title: String, positiveText: String,
        onPositive: (DialogInterface, Int) -> Unit, onSearchDeviceClick: (String) -> Unit
    ) = fragment.showDeviceNotShownDialog(title, positiveText, onPositive, onSearchDeviceClick)

    /** A one-button dialog. */
    fun showAlertDialog(
        fragment: Fragment, title: String, message: String, positiveButtonText: String,
        positiveButtonAction: (DialogInterface, Int) -> Unit, cancelable: Boolean = false
    ) = showConfirmDialog(fragment, title, message, positiveButtonText, positiveButtonAction, cancelable = cancelable)

    /**
     * The end of every layout form. The fragment extension gets the layout, the cancel flag and
     * the callback that receives the built AlertDialog.
     */
    fun showCustomLayoutDialog(
        fragment: Fragment, layoutResId: Int, isCancelable: Boolean, onDialogCreated: (AlertDialog) -> Unit
    ) = fragment.showCustomLayoutDialog(layoutResId, isCancelable, onDialogCreated)

    /**
     * The same call as showCustomLayoutDialog under another name. showDialog with a layout and
     * show below do the same.
     */
    fun showLayoutDialog(fragment: Fragment, layoutResId: Int, isCancelable: Boolean, onDialogCreated: (AlertDialog) -> Unit) =
        showCustomLayoutDialog(fragment, layoutResId, isCancelable, onDialogCreated)

    /** Two-button form with [positiveCompletion] and [negativeCompletion] as the buttons' actions. */
    fun showConfirmDialog(
        fragment: Fragment, title: String, message: String,
        positiveButtonTitle: String, positiveCompletion: (DialogInterface, Int) -> Unit,
        negativeButtonTitle: String, negativeCompletion: (DialogInterface, Int) -> Unit, cancelable: Boolean
    ) = fragment.showConfirmDialog(
        title, message, positiveButtonTitle, positiveCompletion, negativeButtonTitle, negativeCompletion, isCancelable = cancelable
    )

    /** One-button form: [strResId] is the button's text, [onPositive] its action. */
    fun showDialog(parent: Fragment, title: String, message: String, strResId: String, onPositive: (DialogInterface, Int) -> Unit, cancelable: Boolean) =
        parent.showConfirmDialog(title, message, strResId, onPositive, isCancelable = cancelable)

    /**
     * Same as showCustomLayoutDialog, picked by its Int layout argument, which no other showDialog
     * form takes in that position.
     */
    fun showDialog(fragment: Fragment, layoutResId: Int, isCancelable: Boolean, onDialogCreated: (AlertDialog) -> Unit) =
        showCustomLayoutDialog(fragment, layoutResId, isCancelable, onDialogCreated)

    /**
     * Another name for showCustomLayoutDialog.
     */
    fun show(fragment: Fragment, layoutResId: Int, isCancelable: Boolean, onDialogCreated: (AlertDialog) -> Unit) =
        showCustomLayoutDialog(fragment, layoutResId, isCancelable, onDialogCreated)

    /**
     * The package-qualified name is needed because an unqualified call inside the object would
     * resolve to this member and call itself.
     */
    fun showAdminConnectDialog(fragment: Fragment, passwordErrorMessage: String?, onConnect: (String?) -> Unit) =
        app.util2.showAdminConnectDialog(fragment, passwordErrorMessage, onConnect)

    /**
     * The Wi-Fi search's found-device dialog: an input filled with [deviceConfigKey]; Connect hands
     * the entered key to [onSelected].
     */
    fun showDeviceFoundDialog(fragment: Fragment, deviceConfigKey: String?, onSelected: (String?) -> Unit) {
        // The field is built with the fragment's context, so the fragment must be attached. A null
        // key leaves the field empty.
        val input = android.widget.EditText(fragment.requireContext())
        input.setText(deviceConfigKey)
        // The dialog cannot be cancelled and has no other button, so Connect is the only way out.
        // onSelected gets the field's text at the moment of the tap, which is a string even when
        // empty.
        AlertDialog.Builder(fragment.requireContext(), R.style.halo_dialog_style)
            .setTitle(R.string.device_found)
            .setView(input)
            .setCancelable(false)
            .setPositiveButton(R.string.connect) { _, _ -> onSelected(input.text.toString()) }
            .show()
    }

    /**
     * Forwards the OK action, which may be null, to the fragment's no-internet dialog.
     */
    fun showNoInternetDialog(fragment: Fragment, onOkClicked: ((DialogInterface, Int) -> Unit)?) =
        fragment.showNoInternetDialog(onOkClicked)

    /**
     * Forwards the property name and the confirm action to the fragment's leave dialog.
     */
    fun showLeaveConfirmDialog(fragment: Fragment, propertyName: String, onConfirm: ((DialogInterface, Int) -> Unit)?) =
        fragment.showLeaveConfirmDialog(propertyName, onConfirm)

    /**
     * The same leave dialog under the name showConfirmation.
     */
    fun showConfirmation(fragment: Fragment, propertyName: String, onConfirm: ((DialogInterface, Int) -> Unit)?) =
        showLeaveConfirmDialog(fragment, propertyName, onConfirm)

    /**
     * The snackbar is shown by the fragment extension with the message as given.
     */
    fun showSnackbar(fragment: Fragment, message: String) = fragment.showSnackbar(message)

    /**
     * Duration comes first here. This is the single point where the toast forms reach the
     * fragment.
     */
    fun showToast(duration: Int, fragment: Fragment, message: String?) = fragment.showToast(duration, message)

    /**
     * Because the defaulted duration comes before the other parameters, a caller that relies on
     * the default must pass fragment and message by name.
     */
    fun showMessage(duration: Int = android.widget.Toast.LENGTH_SHORT, fragment: Fragment, message: String?) = showToast(duration, fragment, message)

    /** A short toast of a string resource. */
    fun showMessage(fragment: Fragment, messageId: Int) = showToast(0, fragment, fragment.getString(messageId))

    /** A short toast of a message. */
    fun showMessage(fragment: Fragment, message: String?) = showToast(0, fragment, message)

    /** A confirm dialog with an optional cancel button, under the names the finder gives them. */
    fun showDialog(
        fragment: Fragment,
        title: String,
        text: String,
        confirm: String,
        onConfirm: (DialogInterface, Int) -> Unit,
        cancel: String = "",
        onCancel: ((DialogInterface, Int) -> Unit)? = null
    ) = fragment.showConfirmDialog(title, text, confirm, onConfirm, cancel, onCancel)

    /**
     * Shows the message as a toast of the given duration, not as a dialog.
     */
    fun showErrorDialog(duration: Int, fragment: Fragment, message: String?) = showToast(duration, fragment, message)

    /**
     * Forwards to the fragment's error toast.
     */
    fun showErrorToast(fragment: Fragment, message: String) = fragment.showErrorToast(message)

    /**
     * Another name for showErrorToast.
     */
    fun showError(fragment: Fragment, message: String) = showErrorToast(fragment, message)

    /**
     * The string is resolved first, with each array element spread as one format argument. An
     * empty array gives the resource's plain text, and a resource "%1$d left" with arrayOf(3)
     * gives "3 left".
     */
    fun showFormattedToast(fragment: Fragment, resourceId: Int, formatArgs: Array<out Any?> = arrayOf(), duration: Int = 0) =
        showToast(duration, fragment, fragment.getString(resourceId, *formatArgs))

    /** A short toast of the string resource, formatted with the given arguments. */
    fun showFormattedToast(fragment: Fragment, resourceId: Int, vararg formatArgs: Any?) =
        showFormattedToast(fragment, resourceId, formatArgs, android.widget.Toast.LENGTH_SHORT)

    /**
     * The same as showFormattedToast with the defaults written out: no format arguments and a
     * short toast.
     */
    fun showToast(fragment: Fragment, resourceId: Int, formatArgs: Array<out Any?> = emptyArray(), duration: Int = android.widget.Toast.LENGTH_SHORT) =
        showFormattedToast(fragment, resourceId, formatArgs, duration)

    /**
     * showFormattedToast with every argument required.
     */
    fun showToastResource(fragment: Fragment, resourceId: Int, formatArgs: Array<out Any?>, duration: Int) =
        showFormattedToast(fragment, resourceId, formatArgs, duration)

    /** The one-button confirm dialog marked as an error or not; an error shows in the error style. */
    fun showConfirmDialog(
        fragment: Fragment, title: String, message: String, positiveButtonText: String?,
        positiveButtonAction: ((DialogInterface, Int) -> Unit)?, isError: Boolean
    ) = showConfirmDialog(
        fragment, title, message, positiveButtonText, positiveButtonAction,
        style = if (isError) R.style.halo_dialog_error_style else R.style.halo_dialog_style
    )

    /** The confirm dialog with its two buttons named yes and no. */
    @JvmName("showYesNoConfirmDialog")
    fun showConfirmDialog(
        fragment: Fragment, title: String, message: String,
        onYesOptionText: String, onYesOptionCallback: ((DialogInterface, Int) -> Unit)?,
        onNoOptionText: String? = null, onNoOptionCallback: ((DialogInterface, Int) -> Unit)? = null,
        isCancelable: Boolean = false
    ) = showConfirmDialog(
        fragment, title, message, onYesOptionText, onYesOptionCallback, onNoOptionText, onNoOptionCallback,
        cancelable = isCancelable
    )

    /** A one-button confirm dialog, with its cancelability named isCancelable. */
    @JvmName("showOneButtonConfirmDialog")
    fun showConfirmDialog(
        fragment: Fragment, title: String, message: String,
        positiveButtonText: String, positiveButtonAction: ((DialogInterface, Int) -> Unit)?,
        isCancelable: Boolean
    ) = showConfirmDialog(fragment, title, message, positiveButtonText, positiveButtonAction, cancelable = isCancelable)
}
