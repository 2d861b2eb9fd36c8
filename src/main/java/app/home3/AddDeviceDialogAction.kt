/*
 * Dialog button callback that ignores which button was pressed and opens the add-device dialog,
 * whose chosen action NavigationActionLambda routes.
 */
package app.home3

import android.content.DialogInterface
import com.pelrotix.halo.R
import app.util2.showAddDeviceDialog

class AddDeviceDialogAction(
	private val fragment: DashboardFragment
): (DialogInterface, Int) -> Unit {
	override fun invoke(dialog: DialogInterface, which: Int) {
		val title = fragment.getString(R.string.dialog_add_device)
		showAddDeviceDialog(fragment, title, NavigationActionLambda(fragment))
	}
}
