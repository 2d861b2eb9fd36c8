/*
 * Dialog button listener that, whatever button is pressed, runs the finder-to-memberships
 * navigation action with no arguments.
 */
package finder.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.finders.FinderFragment

class OpenMembershipsAction(
    private val fragment: FinderFragment
) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        fragment.addressState.navigate(R.id.action_finderFragment_to_membershipsFragment, null, null)
    }
}
