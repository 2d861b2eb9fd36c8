/*
 * Click handler chosen by action code: 0 shows a "Device name clicked" message, 1 navigates up
 * from the QR-detected screen, 2 opens the TempHumidityFragment remove-device dialog, and any
 * other code sends a SytaVikFragment to the system Wi-Fi settings. Each branch casts the fragment
 * when clicked.
 */
package app.device.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.util2.FragmentDialogs
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class WifiSettingsClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> FragmentDialogs.showMessage(1, fragment as BaseDeviceFragment, "Device name clicked")
            1 -> androidx.navigation.fragment.NavHostFragment.findNavController(fragment as AddDeviceQrDetectedFragment).navigateUp()
            2 -> (fragment as TempHumidityFragment).showRemoveDeviceDialog()
            else -> {
                (fragment as SytaVikFragment).apply {
                    // The flag is raised before the Wi-Fi settings activity launches, so it is in
                    // place when the fragment comes back.
                    this.showUnsubscribedStateFlag = true
                    this.startActivity(Intent("android.settings.WIFI_SETTINGS"))
                }
            }
        }
    }
}
