/*
 * Runs one of three navigation actions on click, chosen by the constructor id: 0 goes up from the
 * device tiles screen, 1 goes from resources to support with no arguments, and any other id pops
 * back to home. Home stays on the stack because inclusive is false.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.DeviceTilesFragment
import com.pelrotix.halo.ui.resources.ResourcesFragment
import com.pelrotix.halo.ui.support.SupportResultFragment

class DeviceTilesClickListener(val fragment: Fragment, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                (fragment as DeviceTilesFragment).findNavController().navigateUp()
            }
            1 -> {
                ((fragment as ResourcesFragment).navigator.value).navigate(
                    R.id.action_resourcesFragment_to_supportFragment, null, null
                )
            }
            else -> {
                ((fragment as SupportResultFragment).navController.value).popBackStack(R.id.homeFragment, false)
            }
        }
    }
}
