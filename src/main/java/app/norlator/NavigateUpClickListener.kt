package app.norlator

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.notification.DeviceAlertDetailsFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/**
 * Index 0 requires a DeviceAlertDetailsFragment and any other index a FensarioHomeFragment; a
 * mismatch throws ClassCastException.
 */
class NavigateUpClickListener(val fragment: Fragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> NavHostFragment.findNavController(fragment as DeviceAlertDetailsFragment).navigateUp()
            else -> (fragment as FensarioHomeFragment).navController.popBackStack()
        }
    }
}
