/*
 * Shows the towers in a RecyclerView and opens a channel's details when one is tapped. The list
 * comes from an activity-scoped ChannelsViewModel and is passed to StationsLoadedHandler, which
 * receives this fragment. A tap copies the channel with a direction from selectedLocation to its
 * station, stores it in the view model, then navigates.
 */
package com.pelrotix.halo.ui.utilities.valbeno

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.mapbox.geojson.Point
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentChannelsListBinding
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import app.tower.Tower
import androidx.fragment.app.Fragment
import com.pelrotix.halo.ui.utilities.dormebex.LiveDataObserverAdapter
import valbeno.StationsLoadedHandler
import app.valbeno.ui.TowerAdapter

class ChannelsFragment2 : Fragment(R.layout.fragment_channels_list) {

    companion object

    val viewBinding: FragmentChannelsListBinding by viewBinding(FragmentChannelsListBinding::bind)

    /**
     * Scoped to the activity, so the details screen reached from here can read this same instance
     * and its callback.
     */
    private val viewModel: ChannelsViewModel by activityViewModels()

    private val navController by lazy { findNavController() }

    internal val channelsAdapter: TowerAdapter = TowerAdapter(::onChannelClicked)

    var selectedLocation: Point? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ties the observer to the view's lifecycle, so it is removed when the view is destroyed
        // and added again when the view is recreated.
        viewModel.towerList.observe(viewLifecycleOwner, LiveDataObserverAdapter(StationsLoadedHandler(this@ChannelsFragment2)))

        viewBinding.rvTowers.run {
            adapter = channelsAdapter

            layoutManager = LinearLayoutManager(requireContext())

            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
    }

    private fun onChannelClicked(channel: Tower.Channel) {
        // The callback is set before navigating so the details screen can find it;
        // Point.fromLngLat takes longitude first, then latitude.
        viewModel.callback = channel.copy(
            direction = Tower.TowerDirection.fromBearing(
                point1 = selectedLocation,
                point2 = Point.fromLngLat(channel.stationLongitude, channel.stationLatitude),
            ),
        )

        navController.navigate(
            resId = R.id.action_channelsFragment_to_channelDetailsFragment,
            args = null,
            navOptions = null,
        )
    }
}
