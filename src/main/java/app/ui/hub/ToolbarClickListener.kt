/*
 * Host is typed Any because its kind depends on selector: 0 expects HubDeviceWifiFragment and
 * navigates up from it; any other value expects a MaterialToolbar and pops back to
 * searchForDevicesFragment, keeping that destination.
 */
package app.ui.hub

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.dataconnection.HubDeviceWifiFragment

class ToolbarClickListener(val host: Any, val selector: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (selector) {
            0 -> androidx.navigation.fragment.NavHostFragment.findNavController(host as HubDeviceWifiFragment).navigateUp()
            else -> androidx.navigation.Navigation.findNavController(host as MaterialToolbar)
                .popBackStack(R.id.searchForDevicesFragment, false)
        }


    }
}
