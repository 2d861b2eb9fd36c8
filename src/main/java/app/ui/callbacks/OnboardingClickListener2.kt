/*
 * Handles clicks for one of three fragments, chosen by id. Id 0 moves the Wi-Fi screen into a
 * loading state and advances setup. Id 1 opens route guidance. Any other id clears the satellite
 * selection and leaves the providers screen. The fragment is cast per id, so a mismatched pair
 * throws ClassCastException.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectWifiFragment
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment
import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment
import symeza.SetupStep

class OnboardingClickListener2(private val fragment: Fragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val f = fragment as ConnectWifiFragment
                val layout = f.viewBinding5
                layout.topBar.closeButton.visibility = View.GONE
                // INVISIBLE, unlike GONE, keeps each view's space in the layout, so the screen
                // does not shift while the progress bar shows.
                layout.wifiImage.visibility = View.INVISIBLE
                layout.titleText.visibility = View.INVISIBLE
                layout.messageText.visibility = View.INVISIBLE
                layout.statusView.visibility = View.INVISIBLE
                layout.progressBar.visibility = View.VISIBLE
                layout.statusView.visibility = View.VISIBLE
                // The setup step is set to FirstLaunch only after the loading UI is in place.
                f.viewModel.setSetupStep(SetupStep.FirstLaunch)
                return
            }
            1 -> {
                val f = fragment as FindMyRvFragment
                androidx.navigation.fragment.NavHostFragment.findNavController(f).navigate(R.id.action_findMyRvFragment_to_routeGuidanceFragment, null, null)
                return
            }
            else -> {
                val f = fragment as ProvidersFragment
                // The selection is cleared before popping the back stack, so the previous screen
                // does not keep the stale satellite choice.
                f.satelliteViewModel.clearSelection()
                f.navController.popBackStack()
                return
            }
        }
    }
}
