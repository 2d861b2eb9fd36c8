/*
 * Shows the channels found by a scan in the list, in channel-number order.
 */
package app.lornelin

import android.view.View
import app.tower.Tower
import com.pelrotix.halo.ui.albevo.AlbevoScanListFragment

class ChannelListObserver(private val scanFragment: AlbevoScanListFragment) : (List<Tower.AlbevoChannel>) -> Unit {

    override fun invoke(channels: List<Tower.AlbevoChannel>) {
        scanFragment.binding.channelList.setVisibility(View.VISIBLE)

        // Sorts by major then minor number, so channels 7.2, 5.1, 7.1 are listed as 5.1, 7.1, 7.2.
        // The input list is left as it is.
        val sorted = channels.sortedWith(
            compareBy<Tower.AlbevoChannel>({ it.majorChannelNumber }, { it.minorChannelNumber })
        )

        scanFragment.adapter.submitList(sorted)
    }
}
