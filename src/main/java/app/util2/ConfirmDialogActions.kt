package app.util2

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R

/**
 * A dialog with [message] and one button, [buttonText]: the button runs [onConfirm]; leaving the
 * dialog any other way (back, a tap outside) runs [onDismiss].
 */
fun Fragment.showConfirmDialog(message: String, buttonText: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog.Builder(requireContext(), R.style.halo_dialog_style)
        .setMessage(message)
        .setCancelable(true)
        .setPositiveButton(buttonText) { _, _ -> onConfirm() }
        .setOnCancelListener { onDismiss() }
        .show()
}

/** [showCustomLayoutDialog] with the fragment as first argument, the form the device screens call. */
fun showCustomLayoutDialog(fragment: Fragment, layoutRes: Int, isCancelable: Boolean, onDialogBuilt: (AlertDialog) -> Unit) =
    fragment.showCustomLayoutDialog(layoutRes, isCancelable, onDialogBuilt)
