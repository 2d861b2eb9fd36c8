/*
 * Logs each channel list it receives and, only while the fragment's page state is ChannelScan or
 * SingleChannelScan, shows the list in the fragment's channel list view through a fresh
 * ChannelAdapter whose selector holds the same fragment.
 */
package devtools

import devtools.DemoPageState as PageState
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment
import logging.Logger2

class AlbevoChannelListCallback(private val fragment: AlbevoDemoFragment) : ((List<ChannelDataEntry>?) -> Unit) {

    override fun invoke(channels: List<ChannelDataEntry>?) {
        Logger2.info("Channel List: $channels")
        // In any other page state, the list is only logged and the view is left untouched.
        if (fragment.pageState == PageState.ChannelScan || fragment.pageState == PageState.SingleChannelScan) {
            val adapter = ChannelAdapter(ModScanChannelSelector(fragment))
            adapter.submitList(channels)

            with(fragment) {
                binding.channelList.adapter = adapter

                binding.channelList.layoutManager = LinearLayoutManager(requireContext())
                binding.channelList.visibility = View.VISIBLE
            }
        }
    }
}
