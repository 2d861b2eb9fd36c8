/*
 * Dialog button listener that calls the fragment's retry on any press, just as RetryDialogClick
 * does.
 */
package finder.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.utilities.finders.FinderFragment

class RetryDialogClickAlt(
    private val fragment: FinderFragment
) : Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        fragment.retry()
    }
}
