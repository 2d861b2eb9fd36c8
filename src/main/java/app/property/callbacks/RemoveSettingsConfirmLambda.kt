/*
 * Confirm handler for a removal dialog that opens a second, warning-styled confirmation; only this
 * second dialog's remove button carries DeletePropertyDialogListener.
 */
package app.property.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import app.util2.FragmentDialogs

class RemoveSettingsConfirmLambda(val fragment: PropertySettingsFragment) : Function2<DialogInterface, Int, Unit> {
  override fun invoke(p1: DialogInterface, p2: Int) {
    // The second title has the property name formatted into it.
    val secondTitle = fragment.getString(R.string.property_settings_remove_second_title, fragment.propertyName)
    val secondMessage = fragment.getString(R.string.property_settings_remove_second_message)
    val remove = fragment.getString(R.string.property_settings_remove_confirm)
    val secondRemoveDialogListener = DeletePropertyDialogListener(fragment)
    val cancel = fragment.getString(R.string.dialog_cancel)
    // cancelable = true lets the user dismiss this second dialog without choosing, and
    // DismissDialogListener handles the cancel button.
    FragmentDialogs.showConfirmDialog(fragment, secondTitle, secondMessage, remove, secondRemoveDialogListener, cancel,
        DismissDialogListener,
        cancelable = true,
        style = R.style.halo_warning_dialog_style
    )
  }
}
