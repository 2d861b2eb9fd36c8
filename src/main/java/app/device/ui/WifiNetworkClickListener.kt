/*
 * Click handler chosen by action code: 0 shows a "Group with other devices selected" message, 1
 * opens the system Wi-Fi settings from a TempHumidityFragment, and any other code navigates up
 * from a WFRAddNetworkFragment.
 */
package app.device.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.util2.FragmentDialogs
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import com.pelrotix.halo.ui.wfr.WFRAddNetworkFragment

class WifiNetworkClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> FragmentDialogs.showMessage(1, fragment as BaseDeviceFragment, "Group with other devices selected")
            1 -> {
                (fragment as TempHumidityFragment).apply {
                    // The flag is set before the settings activity starts, so it is already true
                    // when the fragment resumes afterwards.
                    this.refreshOnResume = true
                    this.startActivity(Intent("android.settings.WIFI_SETTINGS"))
                }
            }
            else -> androidx.navigation.fragment.NavHostFragment.findNavController(fragment as WFRAddNetworkFragment).navigateUp()
        }
    }
}
