/*
 * Handles a click in one of two ways, picked by an integer type. Type 0 pops the current
 * destination off the host fragment's navigation back stack. Any other type dismisses the
 * fragment's progress dialog, and does nothing if no dialog is set.
 */
package halo.ui.clicks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.device.cloudconnection.HelpWithCloudServiceFragment
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * clickType 0 needs a HelpWithCloudServiceFragment, any other value a FensarioAdjustFragment;
 * otherwise the cast throws on click.
 */
class CloudHelpDismissClickListener(
    val fragment: Fragment,
    val clickType: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                // popBackStack's Boolean result is ignored, so a click with nothing left to pop
                // has no further effect.
                NavHostFragment.findNavController(fragment as HelpWithCloudServiceFragment).popBackStack()
            }

            else -> {
                (fragment as FensarioAdjustFragment).progressDialog?.dismiss()
            }
        }
    }
}
