/*
 * Fills the fine-tune screen's header views with the selected channel's logo, number, call sign,
 * network and RF channel.
 */
package app.lornelin

import com.bumptech.glide.Glide
import com.pelrotix.halo.ui.albevo.AlbevoFineTuneFragment
import app.tower.Tower

class FineTuneDetailLambda(private val fineTuneFragment: AlbevoFineTuneFragment) : (Tower.AlbevoChannel?) -> Unit {
    override fun invoke(selected: Tower.AlbevoChannel?) {
        // A null selection returns without touching the views, so they keep showing the previous
        // channel.
        selected?.let{ channel ->
            val binding = fineTuneFragment.binding
            Glide.with(binding.container)
                .load(channel.logoUri + channel.networkLogo)
                .into(binding.channelLogo)
            // The major and minor numbers are joined with a dot, so 7 and 2 display as "7.2".
            binding.channelNumberText.text = "${channel.majorChannelNumber}.${channel.minorChannelNumber}"
            binding.callSignText.text = channel.callSign
            binding.networkText.text = channel.network
            binding.rfChannelText.text = channel.rfChannel.toString()
        }
    }
}
