/*
 * Updates the Wi-Fi band's channel-count badge from a wrapped channel list, but only while the
 * fragment has a Wi-Fi refresh pending. The shimmer is hidden whether or not a list came through,
 * and a list of three shows the badge with the text 3.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import app.notifications.OnceValue

// List count badge update delegate
class ChannelListHandler(private val fragment: ConnectHomeFragment) : (OnceValue<List<*>>?) -> Unit {
    override fun invoke(channelWrapper: OnceValue<List<*>>?) {
        val channels = channelWrapper?.consume()
        if (fragment.isWifiRefreshPending) {
            if (channels == null) {
                fragment.hideAppShimmer()
            } else {
                val binding = fragment.binding
                fragment.hideAppShimmer()
                binding.wifiBand.bandInfo.badge.visibility = View.VISIBLE
                binding.wifiBand.bandInfo.count.text = channels.size.toString()
            }
        }
    }
}
