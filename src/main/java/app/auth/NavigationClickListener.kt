/*
 * Picks a navigation action from the index given at construction: 0 and 1 navigate up, and any
 * other value goes to quick login.
 */
package app.auth

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.auth.TokenFragment
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

class NavigationClickListener(private val fragment: Fragment, private val index: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (index) {
			// Each branch casts the fragment, so an index that does not match its real type throws
			// on click.
			0 -> (fragment as TokenFragment).findNavController().navigateUp()
			1 -> (fragment as MotionDetectionFragment).findNavController().navigateUp()
			else -> (fragment as AccountSettingsFragment).navController.navigate(R.id.action_accountSettingsFragment_to_quickLoginFragment, null, null)
		}
	}
}
