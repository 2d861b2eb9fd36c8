/*
 * Click handler where type picks the action. 0 sends a CategoriesFragment host to
 * allDeviceFragment, and any other value asks a WFRHomeFragment host's deviceHelper to navigate
 * up. A host of the wrong class throws.
 */
package app.devicesearch

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.CategoriesFragment
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

class NavClickListener(
    private val host: Fragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                NavHostFragment.findNavController(host as CategoriesFragment)
                    .navigate(R.id.allDeviceFragment, null, null)
            }

            else -> {
                (host as WFRHomeFragment).deviceHelper.navigateUp()
            }
        }
    }
}
