package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment
import com.pelrotix.halo.ui.policies.PoliciesFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * kind picks the host type: 0 means ConnectHomeFragment, 1 means AlbevoDemoFragment, and
 * anything else means PoliciesFragment. A host of another type throws on the cast.
 */
class FragmentClickHandler(
    private val host: Fragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (host as ConnectHomeFragment).navController.navigateUp()
            }

            1 -> {
                val delegate = (host as AlbevoDemoFragment).viewModel.albeVo
                // With no albeVo, the click does nothing.
                if (delegate != null) {
                    delegate.disconnect()
                }
            }

            else -> {
                val navigationController = NavHostFragment.findNavController(host as PoliciesFragment)
                navigationController.navigateUp()
            }
        }
    }
}
