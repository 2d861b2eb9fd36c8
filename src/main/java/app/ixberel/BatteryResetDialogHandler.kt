package app.ixberel

import android.content.DialogInterface
import androidx.navigation.NavController as NavigationController
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment

internal class BatteryResetDialogHandler(
    private val fragment: DualBankBatteryFragment
) : (DialogInterface, Int) -> Unit {

    /**
     * Any button navigates back. The cast throws if navigationLazy's value is not a
     * NavigationController.
     */
    override fun invoke(dialog: DialogInterface, which: Int) {
        (fragment.navigationLazy.value as NavigationController).popBackStack()
    }
}
