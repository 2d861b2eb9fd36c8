package app.ixberel

import android.content.DialogInterface
import androidx.navigation.NavController
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment

internal class ControllerResetDialogHandler (
    private val fragment: DualBankControllerFragment
) : (DialogInterface, Int) -> Unit {

    /**
     * Any button navigates back. The cast throws unless contextLazy's value is a
     * NavController.
     */
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.contextLazy.value.popBackStack()
    }
}
