/*
 * Routes a click to one of four fragment actions by kind: a device-removal dialog, navigation to
 * the web demo, navigating up, or dismissing a pending task and popping the back stack. Each kind
 * casts the host to the type it expects, so a mismatched host throws ClassCastException.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.devtools.DevToolsFragment
import com.pelrotix.halo.ui.people.AddPeopleFragment
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment

// One click listener for several fragments; `kind` selects which click this handles.
class FragmentClickListener(
    val host: Fragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (host as ConnectHomeFragment).showDeviceRemovalDialog()
            1 -> NavHostFragment.findNavController(host as DevToolsFragment)
                .navigate(R.id.action_devToolsFragment_to_webDemoFragment, null, null)
            2 -> {
                val frag = host as AddPeopleFragment
                frag.lazyOwner.value.navigateUp()
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here and needs a
                // FensarioRaiseAntennaFragment host.
                val frag = host as FensarioRaiseAntennaFragment
                // A null pendingTask is skipped; the pop still happens.
                frag.pendingTask?.dismiss()
                frag.navController.popBackStack()
            }
        }
    }
}
