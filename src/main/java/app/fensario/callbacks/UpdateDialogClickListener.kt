/*
 * Dialog click listener that navigates up through the update fragment's lazy value, whichever
 * button was pressed.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.fensario.TravUpdateFragment

class UpdateDialogClickListener(private val fragment: TravUpdateFragment) :
    (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.lazyFragmentBinding.value.navigateUp()
    }
}
