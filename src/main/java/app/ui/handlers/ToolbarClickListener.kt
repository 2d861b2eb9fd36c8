/*
 * Handles toolbar and back clicks by actionId. 0 to 2 navigate up, each finding its controller a
 * different way. Any other value navigates from the voice help screen to the support screen.
 */
package app.ui.handlers

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.Navigation

class ToolbarClickListener(private val target: Any, private val actionId : Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (actionId) {
            // Resolves the controller from the fragment's nav host.
            0 -> { NavHostFragment.findNavController(target as ApiTestFragment).navigateUp() }
            // Resolves the controller from the toolbar view itself, which throws
            // IllegalStateException if no NavController is attached to that view's hierarchy.
            1 -> { Navigation.findNavController(target as MaterialToolbar).navigateUp() }
            2 -> with(target as com.pelrotix.halo.ui.resources.ResourcesFragment) {
                navigator.value.navigateUp()
            }
            else -> with(target as com.pelrotix.halo.ui.voice.HaloVoiceHelpFragment) {
                // Navigates by action id with null arguments, null options and no back-stack
                // changes of its own.
                NavHostFragment.findNavController(this).navigate(R.id.action_haloWithWifiFragments_to_supportFragment, null, null)
            }
        }
    }
}
