/*
 * Click listener shared by five targets, where clickId picks the action and the cast. 0 opens the
 * system Wi-Fi settings from DorteToFragment, 1 toggles mute on RouteGuidanceFragment, and 2
 * navigates up from PropertySpaceCreateFragment. 3 forwards an order row's click with its
 * position, and any other id pops the GooglePlacesSearchFragment back stack. A target that doesn't
 * match its clickId throws ClassCastException.
 */
package app.dorteto

import android.content.Intent
import android.view.View
import com.pelrotix.halo.ui.dorteto.DorteToFragment
import com.pelrotix.halo.ui.geo.sytarix.RouteGuidanceFragment
import com.pelrotix.halo.ui.property.PropertySpaceCreateFragment
import com.pelrotix.halo.ui.utilities.valbeno.GooglePlacesSearchFragment
import com.mapbox.navigation.ui.voice.model.SpeechVolume
import app.orders.ui.OrderAdapter

class SettingsClickListener(private val target: Any, private val clickId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickId) {
            0 -> {
                val f = target as DorteToFragment
                // Set before the settings screen opens; DorteToNetworkStateHandler clears it on
                // the next non-null network state.
                f.isReturningFromWifi = true
                f.startActivity(Intent("android.settings.WIFI_SETTINGS"))
            }
            1 -> {
                val f = target as RouteGuidanceFragment
                // The flag flips first, so the branch below applies the new state: muted sets
                // speech volume 0, unmuted sets 1.
                f.isMuted = !f.isMuted
                if (f.isMuted) {
                    // The binding must still be set, or !! throws.
                    f.binding!!.soundButton.muteAndExtend()
                    f.voiceInstructionsPlayer.volume(SpeechVolume(0F))
                } else {
                    f.binding!!.soundButton.unmuteAndExtend()
                    f.voiceInstructionsPlayer.volume(SpeechVolume(1F))
                }
            }
            2 -> {
                val f = target as PropertySpaceCreateFragment
                (f.navController.value).navigateUp()
            }
            3 -> {
                val h = target as OrderAdapter.OrderViewHolder
                // absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not
                // bound, and that value is passed on as is.
                h.onClick(h.absoluteAdapterPosition)
            }
            else -> {
                val f = target as GooglePlacesSearchFragment
                (f.navController).popBackStack()
            }
        }
    }
}
