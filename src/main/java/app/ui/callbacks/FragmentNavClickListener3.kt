/*
 * Handles clicks for one of three fragments, chosen by index. Index 0 opens the add-network screen
 * from the Wi-Fi screen. Index 1 opens the map style dialog on the find-my screen. Any other index
 * navigates from the providers screen to support. Each branch casts the fragment to its expected
 * type, so a mismatched index and fragment throws ClassCastException.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import app.sytarix.listeners.MapStyleSelectionHandler
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.app.AppViewModel
import com.pelrotix.halo.ui.connect.ConnectWifiFragment
import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment
import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment
import app.util2.MapStyleDialog

class FragmentNavClickListener3(private val fragment: Fragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val f = fragment as ConnectWifiFragment
                (f.activityScope.value as androidx.navigation.NavController).navigate(R.id.action_connectWifiFragment_to_connectAddNetworkFragment, null, null)
                return
            }
            1 -> {
                val f = fragment as FindMyRvFragment
                val context = f.requireContext()
                // The dialog starts from the map style currently stored in the app view model.
                val mapStyle = f.appViewModel.getMapStyle()
                // Despite the local's name, searchRadius holds the dark-mode preference, and it is
                // passed to the dialog as is.
                val searchRadius = f.appViewModel.preferencesStorage.isDarkMode()
                // MapStyleSelectionHandler receives the user's choice from the dialog.
                MapStyleDialog.showMapStyleDialog(context, mapStyle, searchRadius, MapStyleSelectionHandler(f))
                return
            }
            else -> {
                val f = fragment as ProvidersFragment
                f.navController.navigate(R.id.action_provider_to_supportFragment, null, null)
                return
            }
        }
    }
}
