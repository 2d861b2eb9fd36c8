package app.ixberel

import android.content.DialogInterface
import androidx.navigation.NavController
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment

internal class BatteryResetDialogHandler(
    private val fragment: DualBankBatteryFragment
) : (DialogInterface, Int) -> Unit {

    /**
     * Any button navigates back. The cast throws if navigationLazy's value is not a
     * NavController.
     */
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.navigationLazy.value.popBackStack()
    }
}
