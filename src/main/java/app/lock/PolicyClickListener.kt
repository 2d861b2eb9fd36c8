/*
 * Handles a click by action code. On the lock screen it opens the remove-device dialog. On account
 * settings it navigates to policy details for the returns, refunds and cancellations slug. On
 * calibration it only dismisses the progress dialog, if one exists.
 */
package app.lock

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.lock.LockHomeFragment
import com.pelrotix.halo.ui.settings.AccountSettingsFragment
import com.pelrotix.halo.ui.fensario.FensarioCalibrateFragment

/**
 * action 0 expects LockHomeFragment, 1 AccountSettingsFragment, and any other value
 * FensarioCalibrateFragment. A wrong pairing throws ClassCastException.
 */
internal class PolicyClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (fragment as LockHomeFragment).showRemoveDeviceDialog()
            1 -> {
                val accountSettingsFragment = fragment as AccountSettingsFragment
                // The bundle holds a single entry, POLICY_SLUG, with a fixed slug string.
                // Navigation passes no NavOptions.
                val bundleOf = bundleOf(kotlin.Pair("POLICY_SLUG", "returns-refunds-and-cancellations"))
                accountSettingsFragment.navController.navigate(
                    R.id.action_accountSettingsFragment_to_policyDetailsFragment,
                    bundleOf,
                    null
                )
            }
            else -> {
                val fensarioCalibrateFragment = fragment as FensarioCalibrateFragment
                // When progressDialog is null, this branch does nothing.
                fensarioCalibrateFragment.progressDialog?.dismiss()
            }
        }
    }
}
