package app.settings.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

class ChangePasswordClickListener(
    val fragment: AccountSettingsFragment
) : View.OnClickListener {

    /**
     * Opens the password editor from account settings; the clicked view is unused.
     */
    override fun onClick(v: View?) {
        fragment.navController.navigate(
            R.id.action_accountSettingsFragment_to_editAccountPasswordFragment,
            null,
            null
        )
    }
}
