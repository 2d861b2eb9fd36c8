/*
 * Shows details of the hub's current network inside the host activity, using two view models
 * shared with other screens there. The toolbar's navigation icon goes back through the activity's
 * back dispatcher, and menu taps are handed to NetworkDetailsMenuListener. wifiRecord,
 * connectionStatus and connectionState are each bound through an observer object built with this
 * fragment, which reads the view through binding or viewBinding.
 */
package com.pelrotix.halo.ui.device.dataconnection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentHubNetworkDetailsBinding
import com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import app.ui.hub.HubNetworkDetailsFragmentBase
import app.ui.hub.NetworkDetailsMenuListener
import app.ui.hub.NetworkDisconnectNavigator
import app.ui.hub.NetworkRecordBinder
import app.ui.hub.NetworkValueBinder
import androidx.navigation.fragment.NavHostFragment

class HubNetworkDetailsFragment : HubNetworkDetailsFragmentBase(R.layout.fragment_hub_network_details) {

    val viewBinding: FragmentHubNetworkDetailsBinding by viewBinding(FragmentHubNetworkDetailsBinding::bind)
    /**
     * Alias of viewBinding: both names resolve to the same delegate, so helpers can use either.
     */
    val binding get() = viewBinding
    val navController get() = NavHostFragment.findNavController(this)

    private val dataConnectionViewModel: HubDataConnectionViewModel by activityViewModels()
    private val homeViewModel: HubHomeViewModel by activityViewModels()
    private val activityBinder by lazy { requireActivity() }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.setNavigationOnClickListener { activityBinder?.onBackPressedDispatcher?.onBackPressed() }
        viewBinding.toolbar.setTitle(viewBinding.toolbar.context.getString(R.string.network_details))
        viewBinding.toolbar.setOnMenuItemClickListener(NetworkDetailsMenuListener(this))

        // All three observers use viewLifecycleOwner, so they stop with the view and never touch a
        // binding after it is destroyed.
        dataConnectionViewModel.wifiRecord.observe(viewLifecycleOwner, NetworkRecordBinder(this))
        dataConnectionViewModel.connectionStatus.observe(viewLifecycleOwner, NetworkValueBinder(this))
        homeViewModel.connectionState.observe(viewLifecycleOwner, NetworkDisconnectNavigator(this))
    }
}
