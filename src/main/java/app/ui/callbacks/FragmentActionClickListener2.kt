package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

/**
 * Cancel on the screen that [kind] names (0: the ConnecT's add-network form): leaves it without saving;
 * 3: account settings' notification row opens the notification channels screen.
 */
class FragmentActionClickListener2(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (fragment as ConnectAddNetworkFragment).lazyHelper.navigateUp()
            3 -> (fragment as AccountSettingsFragment).navController.navigate(R.id.action_accountSettingsFragment_to_updateNotificationsFragment, null, null)
        }
    }
}
