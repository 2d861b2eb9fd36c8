package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

/**
 * Toolbar navigation of the screen that [kind] names (0: the ConnecT's add-network form): back to the previous
 * screen; 3: account settings' linked-accounts row opens the account integrations screen.
 */
class FragmentNavClickListener2(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (fragment as ConnectAddNetworkFragment).lazyHelper.popBackStack()
            3 -> (fragment as AccountSettingsFragment).navController.navigate(R.id.action_accountSettingsFragment_to_accountIntegrationsFragment, null, null)
        }
    }
}
