/*
 * Shows the details of the channel held in the activity-scoped ChannelsViewModel's callback field,
 * so that field must be set before this screen opens. On view creation it wires the toolbar to pop
 * the back stack. If no channel is set, it shows an error toast and leaves. Otherwise it fills the
 * logo, labels, channel numbers and a colour-coded distance bar from that channel, and onDestroy
 * clears the field.
 */
package com.pelrotix.halo.ui.utilities.valbeno

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentChannelDetailsBinding
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import androidx.navigation.fragment.NavHostFragment
import app.util2.FragmentDialogs

class ChannelDetailsFragment : Fragment(R.layout.fragment_channel_details) {
    private val viewBinding by viewBinding(FragmentChannelDetailsBinding::bind)

    val navigator by lazy { NavHostFragment.findNavController(this) }

    /**
     * activityViewModels returns the instance owned by the host activity, so this fragment reads
     * the same callback value that other fragments in that activity write.
     */
    private val viewModel: ChannelsViewModel by activityViewModels()

    override fun onDestroy() {
        // Clears the shared selection, except across a configuration change, so a later visit
        // without a new selection falls into the null branch instead of showing this channel again.
        if (activity?.isChangingConfigurations != true) {
            viewModel.callback = null
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            tbChannel.setNavigationOnClickListener { navigator.popBackStack() }
            // Returning true marks the close item as handled; any other id returns false so the
            // event can reach other handlers.
            tbChannel.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.actionClose -> {
                        navigator.popBackStack()
                        true
                    }
                    else -> false
                }
            }

            val channel = viewModel.callback
            if (channel == null) {
                FragmentDialogs.showFormattedToast(this@ChannelDetailsFragment, R.string.tower_details_error)
                navigator.popBackStack()
                // This leaves only the with block, but the block is the last statement of
                // onViewCreated, so nothing below reads the null channel.
                return@with
            }

            // The URL is plain string concatenation, so logoUri must already end with whatever
            // separator networkLogo needs.
            val logoUrl = channel.logoUri + channel.networkLogo
            Glide.with(requireContext())
                .load(logoUrl)
                .into(ivChannel)

            val title = channel.callSign
            tbChannel.setTitle(title)
            val channelText = getString(R.string.tower_channel_template, channel.majorChannelNumber, channel.minorChannelNumber)
            tvChannel.text = channelText
            tvCallSign.text = title
            tvNetwork.text = channel.network
            tvRfChannel.text = channel.rfChannel.toString()

            // A direction without a string resource gives an empty suffix in the distance text.
            val directionAbbr = channel.direction.directionStringId?.let { getString(it) } ?: ""
            with(lLocationInfo) {
                tvRadius.text = getString(
                    R.string.tower_distance_with_direction_template,
                    channel.distance,
                    directionAbbr
                )
                vRadius.setBackgroundColor(
                    resources.getColor(
                        when {
                            // The ranges are inclusive and when takes the first match, so a
                            // boundary goes to the nearer band: 25.0 is close, 50.0 is low and
                            // 75.0 is medium. Anything above 75, negative or NaN falls to far.
                            channel.distance in 0.0..25.0 -> R.color.radius_close
                            channel.distance in 25.0..50.0 -> R.color.radius_low
                            channel.distance in 50.0..75.0 -> R.color.radius_medium
                            else -> R.color.radius_far
                        },
                        requireContext().theme
                    )
                )
            }
        }
    }
}
