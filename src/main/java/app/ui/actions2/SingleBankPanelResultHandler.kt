package app.ui.actions2

import androidx.activity.result.ActivityResultCallback
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment

/**
 * Result of the single-bank panel's location permission request, the last of its chain: once
 * granted, the location step runs again, fetches the location and starts the device manager.
 */
class SingleBankPanelResultHandler(private val fragment: SingleBankPanelFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) {
            fragment.requestLocationPermission()
        }
    }
}
