/*
 * Shows a network details screen whose toolbar navigates up, carries a fixed title and routes menu
 * clicks to a handler given this fragment. onViewCreated also hands the fragment to observers of
 * the home connection state and of the Wi-Fi view model's selected network and network state, all
 * tied to the view lifecycle.
 */
package com.pelrotix.halo.ui.fensario

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.fensario.FensarioHomeViewModel
import com.pelrotix.halo.domain.fensario.FensarioWifiViewModel
import com.pelrotix.halo.databinding.FragmentTravNetworkDetailsBinding
import app.ui.actions2.NetworkDetailsMenuHandler
import androidx.navigation.fragment.NavHostFragment
import app.fensario.callbacks.NetworkDetailsDisconnectedLambda
import app.fensario.callbacks.NetworkDetailsFragmentBase
import app.fensario.callbacks.NetworkSsidObserver
import app.fensario.callbacks.NetworkStateObserver

class TravNetworkDetailsFragment : NetworkDetailsFragmentBase(R.layout.fragment_trav_network_details) {
    /**
     * The delegate binds the fragment's view, so binding is only usable while the view exists.
     */
    val binding by viewBinding(FragmentTravNetworkDetailsBinding::bind)
    private val wifiViewModel by activityViewModels<FensarioWifiViewModel>()
    private val homeViewModel by activityViewModels<FensarioHomeViewModel>()
    /**
     * Looked up on first use, which in this file is a toolbar navigation click.
     */
    val navController = lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tbTravNetworkDetails.apply {
            setNavigationOnClickListener {
                navController.value.navigateUp()
            }

            title = binding.tbTravNetworkDetails.context.getString(R.string.network_details)

            setOnMenuItemClickListener(NetworkDetailsMenuHandler(this@TravNetworkDetailsFragment))
        }

        homeViewModel.connectionStateLiveData.observe(
            viewLifecycleOwner,
            NetworkDetailsDisconnectedLambda(this)
        )

        wifiViewModel.selectedNetwork.observe(viewLifecycleOwner, NetworkSsidObserver(this))

        wifiViewModel.networkState.observe(viewLifecycleOwner, NetworkStateObserver(this))
    }

}
