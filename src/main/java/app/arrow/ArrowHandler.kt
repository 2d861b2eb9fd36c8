package app.arrow

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.pelrotix.halo.R.id as ViewIds
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment
import androidx.navigation.NavController

/**
 * The connect-Wi-Fi screen's toolbar menu listener; [source] holds the fragment. (The merged Mapbox
 * arrow-visibility transformer case is dropped.)
 */
class ArrowHandler(@JvmField val source: Any?) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = source as HaloVoiceConnectWifiFragment
        if (item.itemId == ViewIds.returnToDashboard) {
            (fragment.navController.value as NavController)
                .navigate(ViewIds.action_halo_ConnectWifiFragment_to_homeFragment, null, null)
        } else {
            timber.log.Timber.d("Unknown item: $item")
        }
        // Returns true for every item, unknown ones included, so the click is always reported as
        // handled.
        return true
    }
}
