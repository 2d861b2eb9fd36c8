package app.ui.bindings

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import bundles.Bundles
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceNetworkDetailsFragment
import logging.Logger2 as AppLog
import navigation.FragmentNavigation
import playerutil.ListenerSet
import strings.StringBuilders

class HaloNetworkMenuListener(val owner: Any?) : ListenerSet.Event<Any?>, Toolbar.OnMenuItemClickListener {
    override fun invoke(listener: Any?) {
        val playbackInfo = owner as PlaybackInfo
        (listener as Player.Listener).onPlaybackSuppressionReasonChanged(playbackInfo.playbackSuppressionReason)
    }

    /**
     * The click is always reported as handled; unknown items are only logged.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val halovoicenetworkdetails = owner as HaloVoiceNetworkDetailsFragment
        when (item.itemId) {
            R.id.editNetworkDetails -> {
                // The SSID is read from the text the view currently shows.
                val networkSSID = halovoicenetworkdetails.binding.networkSsid.text
                // The destination must read the SSID under the same "network_ssid" key.
                val arguments = Bundles.bundleOf(
                    "network_ssid" to networkSSID
                )
                val action =
                    com.pelrotix.halo.R.id.action_haloNetworkDetailsFragment_to_HaloEnterWifiPasswordFragment
                FragmentNavigation.findNavController(halovoicenetworkdetails).navigate(action, arguments, null)
            }
            else -> {
                AppLog.Forest.log(StringBuilders.append(item, StringBuilder("Unknown item: ")))
            }
        }

        // Returning true stops this click from being dispatched further.
        return true
    }
}
