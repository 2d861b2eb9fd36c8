package app.ui.actions2

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment

/**
 * OK on the single-bank controller's "name changed" dialog: the new name becomes the toolbar
 * title and the screen's device_name argument.
 */
class SingleBankRenameDialogAction(private val fragment: SingleBankControllerFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val name = fragment.binding.deviceNameInput.inputValue
        fragment.binding.deviceNameInput.iconVisibility = View.GONE
        fragment.binding.toolbar.title = name
        fragment.arguments?.putString("device_name", name)
        dialog.dismiss()
    }
}
