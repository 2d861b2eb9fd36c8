/*
 * Sends a click to one of three fragment actions chosen by a fixed integer: navigating to SSID
 * settings, requesting location permission, or navigating to payment profile details. The owner is
 * stored as a plain Fragment and cast on each click, so one listener class serves several screens.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectSSIDDetailsFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import app.home.GeoFragment

/**
 * Type picks the owner: 0 needs a ConnectSSIDDetailsFragment, 1 a GeoFragment, anything else an
 * SyleNoCheckoutFragment. A mismatch throws ClassCastException.
 */
class FragmentClickHandler2(
    private val owner: Fragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val f: ConnectSSIDDetailsFragment = owner as ConnectSSIDDetailsFragment
                f.navigator.value.navigate(
                    R.id.action_connectSSIDDetailsFragment_to_connectSSIDSettingsFragment,
                    null,
                    null
                )
            }

            1 -> {
                val f: GeoFragment = owner as GeoFragment
                // permissionRequested is already true while requestLocationPermission runs,
                // because it is set first.
                f.permissionRequested = true
                f.requestLocationPermission()
            }

            else -> {
                val f: SyleNoCheckoutFragment = owner as SyleNoCheckoutFragment
                f.navigator.value.navigate(
                    R.id.action_syleNoCheckoutFragment_to_paymentProfileDetailsFragment,
                    null,
                    null
                )
            }
        }
    }
}
