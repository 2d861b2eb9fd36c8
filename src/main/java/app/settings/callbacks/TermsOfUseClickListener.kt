/*
 * Click listener that navigates from account settings to the policy details screen, passing the
 * terms-of-use slug under the POLICY_SLUG key.
 */
package app.settings.callbacks

import android.view.View
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

class TermsOfUseClickListener(
    private val fragment: AccountSettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val args = bundleOf("POLICY_SLUG" to "terms-of-use")
        // No navigation options are passed, so the action's defaults from the graph apply.
        fragment.navController.navigate(R.id.action_accountSettingsFragment_to_policyDetailsFragment,args, null)
    }
}
