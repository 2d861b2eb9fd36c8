/*
 * Performs one navigation per mode. Mode 0 moves up from the font screen, 1 pops back to home, and
 * any other value goes from the update screen to Wi-Fi connection.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.FontsFragment
import com.pelrotix.halo.ui.support.SupportResultFragment
import com.pelrotix.halo.ui.voice.HaloVoiceOTAFragment
import androidx.navigation.fragment.NavHostFragment

class FragmentNavigationClickListener(

    val fragment: Fragment,

    val mode: Int

) : View.OnClickListener {

    override fun onClick(v: View) {
        when(mode) {
            0 -> NavHostFragment.findNavController(fragment as FontsFragment).navigateUp()
            // Passing false keeps homeFragment on the stack, so the user lands on home.
            1 -> (fragment as SupportResultFragment).navController.value.popBackStack(R.id.homeFragment, false)
            else -> (fragment as HaloVoiceOTAFragment).otaLazy.navigate(R.id.action_haloUpdateDeviceFragment_to_HaloConnectWifiFragment, null, null)
        }
    }
}
