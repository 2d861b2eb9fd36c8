/*
 * Routes a click to one of three fragment actions chosen by the fixed kind given at construction.
 * Each branch casts the host to the fragment type that kind expects, so a mismatched host throws
 * ClassCastException.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.devtools.DevToolsFragment
import com.pelrotix.halo.ui.settings.LinkedAccountsFragment

// One click listener for several fragments; `kind` selects which click this handles.
class ActionClickListener(
    val host: Fragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val frag = host as ConnectHomeFragment
                // Acts only while the fragment is active and its firmware version is not empty;
                // otherwise the click is ignored.
                if (frag.isActive && frag.firmwareVersion != "") {
                    frag.showActiveCheckDialog()
                    frag.getHomeViewModel().handleAction(ConnectHomeFragment.SettingsSection.ADVANCED)
                }
            }
            // Kind 1 needs a DevToolsFragment host; every other kind expects a
            // LinkedAccountsFragment.
            1 -> NavHostFragment.findNavController(host as DevToolsFragment).popBackStack()
            else -> NavHostFragment.findNavController(host as LinkedAccountsFragment).popBackStack()
        }
    }
}
