/*
 * Dialog button callback that calls showFavorites(false) on the fragment and then dismisses the
 * dialog.
 */
package app.people.lambdas

import android.content.DialogInterface
import com.pelrotix.halo.ui.people.AddPeopleFragment

class DismissDialogAction(val fragment:AddPeopleFragment): (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.showFavorites(false)
        dialog.dismiss()
    }

}
