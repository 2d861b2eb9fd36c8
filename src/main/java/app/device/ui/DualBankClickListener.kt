/*
 * Click handler chosen by action code: 0 navigates up from a device screen, 1 opens the hub's
 * connected-devices screen for a dual-bank controller, 2 shows a "Scenes selected" message, and
 * any other code opens the SytaVikFragment remove-device dialog. Each branch casts the fragment on
 * click.
 */
package app.device.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

class DualBankClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> (fragment as BaseDeviceFragment).lazyDeviceHelper.navigateUp()
            1 -> {
                val frag = fragment as DualBankControllerFragment
                // Any of the three values may be null and is then stored as a null string entry in
                // the bundle.
                val bundle = androidx.core.os.bundleOf(*arrayOf<Pair<String, String?>>(
                    "device_name" to frag.deviceName,
                    "device_id" to frag.deviceId,
                    "registration_id" to frag.registrationID
                ))
                frag.navController.navigate(R.id.hubConnectedDevicesFragment, bundle, null)
            }
            2 -> FragmentDialogs.showMessage(1, fragment as TempHumidityFragment, "Scenes selected")
            else -> (fragment as SytaVikFragment).showRemoveDeviceDialog()
        }
    }
}
