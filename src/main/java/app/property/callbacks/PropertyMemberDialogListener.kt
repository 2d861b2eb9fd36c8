/*
 * Dialog button callback that turns the member screen's owner switch back off and then dismisses
 * the dialog, whichever button was pressed.
 */
package app.property.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.property.PropertyMemberFragment

class PropertyMemberDialogListener(
    private val fragment: PropertyMemberFragment
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.viewBinding.ownerSwitch.isChecked = false
        dialog.dismiss()
    }
}
