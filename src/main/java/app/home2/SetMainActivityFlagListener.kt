/*
 * Dialog click handler that sets isCreated on the host activity and closes the dialog; the host
 * must be a MainActivity or the cast throws.
 */
package app.home2

import android.content.DialogInterface
import com.pelrotix.halo.MainActivity
import com.pelrotix.halo.ui.home.HomeFragment

internal class SetMainActivityFlagListener(
    private val fragment: HomeFragment,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(
        dialog: DialogInterface,
        which: Int,
    ) {
        (fragment.requireActivity() as MainActivity).isCreated = true
        dialog.dismiss()
    }
}
