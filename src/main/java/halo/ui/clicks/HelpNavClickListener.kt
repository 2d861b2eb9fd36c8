/*
 * Handles a help-screen click by integer type. Type 0 goes from the cloud-service help fragment to
 * the support screen, and any other type navigates up through the controller held in the web view
 * fragment's hostActivity.
 */
package halo.ui.clicks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.cloudconnection.HelpWithCloudServiceFragment
import com.pelrotix.halo.ui.wfr.WFRWebViewFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * clickType 0 requires a HelpWithCloudServiceFragment and any other value a WFRWebViewFragment; a
 * mismatch throws ClassCastException on click.
 */
class HelpNavClickListener(
    val fragment: Fragment,
    val clickType: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                NavHostFragment.findNavController(fragment as HelpWithCloudServiceFragment)
                    .navigate(R.id.action_hubHelpWithCloudServices_to_supportFragment, null, null)
            }

            else -> {
                val controller = (fragment as WFRWebViewFragment).hostActivity.value
                controller.navigateUp()
            }
        }
    }
}
