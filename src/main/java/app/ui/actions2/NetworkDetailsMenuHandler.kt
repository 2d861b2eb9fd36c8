package app.ui.actions2

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment
import com.pelrotix.halo.ui.fensario.TravNetworkDetailsFragment
import androidx.navigation.fragment.NavHostFragment
import timber.log.Timber
// Serves as the permission result callback of SingleBankControllerFragment
// and as the toolbar menu listener of TravNetworkDetailsFragment.
class NetworkDetailsMenuHandler(
    val fragment: Fragment
) : ActivityResultCallback<Boolean?>, Toolbar.OnMenuItemClickListener {

    /**
     * Only in this callback is the fragment a SingleBankControllerFragment; calling it with
     * another fragment throws.
     */
    override fun onActivityResult(result: Boolean?) {
        val controllerFragment = fragment as SingleBankControllerFragment
        val granted = result
        // Null and false are both treated as not granted, and nothing happens.
        if (granted == true) {
            controllerFragment.requestLocationPermission()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only in this callback is the fragment a TravNetworkDetailsFragment.
        val bindingFragment = fragment as TravNetworkDetailsFragment
        if (item.itemId == R.id.editNetworkDetails) {
            val args = androidx.core.os.bundleOf(
                "network_ssid" to bindingFragment.binding.tvSsid.text
            )
            NavHostFragment.findNavController(bindingFragment).navigate(
                R.id.action_travNetworkDetailsFragment_to_TravEnterWifiPasswordFragment,
                args,
                null
            )
        } else {
            // An unexpected item id goes to Timber.Forest.a with the id in the message; the click is still
            // reported as handled.
            Timber.d("Unknown item: ${item.itemId}")
        }
        // Returns true for every item, so no other listener receives the click.
        return true
    }
}
