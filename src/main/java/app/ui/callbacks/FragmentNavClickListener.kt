/*
 * Runs one of four fragment actions picked by kind, casting the held fragment to the type its
 * branch needs. Kind and fragment must agree, or the cast throws, and every value above 2 takes
 * the last branch.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.devtools.DevToolsFragment
import com.pelrotix.halo.ui.people.AddPeopleFragment
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment
import app.util2.FragmentDialogs.showFormattedToast

/**
 * Shared click listener adapting View.OnClickListener to various fragment-specific callbacks.
 */
class FragmentNavClickListener(
    val fragment: Fragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = fragment as ConnectHomeFragment
                // The treasury-refresh flag is set on the fragment before it navigates away to the
                // memberships screen.
                f.needsTreasuryRefresh = true
                f.navController.navigate(R.id.action_connectHomeFragment_to_membershipsFragment, null, null)
            }
            1 -> {
                val f = fragment as DevToolsFragment
                val store = f.viewModel.authStorage
                val token = store.preferences.getString("REFRESH_TOKEN", null)
                // Saves the stored refresh token with its last character removed, so "abcd"
                // becomes "abc". A missing token is passed on as null.
                store.setRefreshToken(token?.let { it.dropLast(1) })
                showFormattedToast(f, R.string.dev_tools_refresh_token_broken, emptyArray<Any>(), 1)
            }
            2 -> {
                val f = fragment as AddPeopleFragment
                f.permissionRequested = true
                f.requestContactsPermission()
            }
            else -> {
                val f = fragment as FensarioRaiseAntennaFragment
                // When pendingTask is null, the click does nothing.
                f.pendingTask?.dismiss()
            }
        }
    }
}
