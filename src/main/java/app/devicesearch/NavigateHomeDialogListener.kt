/*
 * Dialog button handler that pops the back stack down to the home destination, leaving home itself
 * in place because inclusive is false, then dismisses the dialog.
 */
package app.devicesearch

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.SmartLockSearchFragment

class NavigateHomeDialogListener(private val fragment: SmartLockSearchFragment) :

	(DialogInterface, Int) -> Unit {

	override fun invoke(p1: DialogInterface, p2: Int) {
		val nac = NavHostFragment.findNavController(fragment)
		nac.popBackStack(R.id.homeFragment, false)
		p1.dismiss()
	}
}
