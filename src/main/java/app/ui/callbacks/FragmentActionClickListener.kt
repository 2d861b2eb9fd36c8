package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment
import com.pelrotix.halo.ui.notification.NorlaTorDetailsFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Shared click listener adapting View.OnClickListener to various fragment callbacks.
 */
class FragmentActionClickListener(
    val fragment: Fragment,
    val kind: Int
) : View.OnClickListener {
    /**
     * kind picks the branch and the fragment type it expects; a mismatched pair throws
     * ClassCastException on the first click.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = fragment as ConnectCellularSettingsFragment
                f.navController.value.navigateUp()
            }
            1 -> {
                val f = fragment as NorlaTorDetailsFragment
                NavHostFragment.findNavController(f).navigateUp()
            }
            else -> {
                // Every kind other than 0 and 1 lands here, so an unexpected kind is treated as
                // FensarioHomeFragment.
                val f = fragment as FensarioHomeFragment
                f.onActionClicked()
            }
        }
    }
}
