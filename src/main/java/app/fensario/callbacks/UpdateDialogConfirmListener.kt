/*
 * Ignores the dialog and button code it receives, reads the fragment's lazy binding value and
 * navigates up through it.
 */
package app.fensario.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.fensario.TravUpdateFragment

class UpdateDialogConfirmListener(
    private val updateFragment: TravUpdateFragment,
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialogInterface: DialogInterface, resultCode: Int) {
        updateFragment.lazyFragmentBinding.value.navigateUp()
    }
}
