/*
 * Routes a click by kind. Kind 0 navigates up from ConnectAPNFragment, 1 navigates up from
 * HubDeviceFragment, and any other value navigates from AccountSettingsFragment to the memberships
 * screen.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectAPNFragment
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

/**
 * Shared click listener adapting View.OnClickListener to navigation callbacks in fragment-specific contexts.
 */
class FragmentButtonClickListener(
    val fragment: Fragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = fragment as ConnectAPNFragment
                f.navController.value.navigateUp()
            }
            1 -> {
                val f = fragment as HubDeviceFragment
                f.navController.navigateUp()
            }
            else -> {
                // The held fragment must match kind or the cast throws, so any unexpected kind
                // needs an AccountSettingsFragment here.
                val f = fragment as AccountSettingsFragment
                f.navController.navigate(R.id.action_accountSettingsFragment_to_membershipsFragment, null, null)
            }
        }
    }
}
