/*
 * Shows a list of satellite providers and reacts when one is picked. On view creation it binds the
 * layout and wires the toolbar, back press and support link handlers. It also subscribes to the
 * satellite list and state and to the channels view model's current point, each through
 * LiveDataObserverAdapter tied to the view lifecycle. A click stores the chosen provider, then
 * either saves an address, connects MQTT and watches the connection state, or loads location
 * satellites, depending on the fragment arguments. The view models are activity-scoped, so they
 * are shared with the activity's other fragments.
 */
package com.pelrotix.halo.ui.utilities.dormebex

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.FragmentNavClickListener3
import app.ui.callbacks.OnboardingClickListener2
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.R.id as ViewIds
import com.pelrotix.halo.domain.mqtt.MqttViewModel
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import com.pelrotix.halo.ui.views.LoadingSpinner
import app.ui.binding.ContactSupportBinding
import com.pelrotix.halo.databinding.FragmentProvidersBinding
import kotlinx.coroutines.launch
import app.satellite.adapters.ProviderAdapter
import providers.ProviderEntity
import app.injection.fragments.ConnectionStateLambda
import app.injection.fragments.HiltProvidersFragment
import app.injection.fragments.LocationResultLambda
import app.injection.fragments.PointLookupLambda
import app.injection.fragments.ProvidersBackPressLambda
import app.injection.fragments.ProvidersListLambda
import app.injection.fragments.ProvidersMenuItemListener
import app.injection.fragments.ProvidersStateLambda

class ProvidersFragment : HiltProvidersFragment(R.layout.fragment_providers) {

    // Binds the layout's views and fails with the id of the first required view that is missing
    val viewBinding: FragmentProvidersBinding by viewBinding({ fragment: Fragment ->
        val view = fragment.requireView()
        // id is moved forward before each lookup, so the exception names the first missing view;
        // if only the toolbar were absent, id would still be tbFinder when the chain falls
        // through.
        var id = ViewIds.lSupportFooter
        val footerView = androidx.viewbinding.ViewBindings.findChildViewById<View>(view, ViewIds.lSupportFooter)
        if (footerView != null) {
            val footerBinding = ContactSupportBinding.bind(footerView)
            id = ViewIds.lsProvidersLoading
            val spinner = androidx.viewbinding.ViewBindings.findChildViewById<LoadingSpinner>(view, ViewIds.lsProvidersLoading)
            if (spinner != null) {
                id = ViewIds.providerImage
                if (androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, ViewIds.providerImage) != null) {
                    id = ViewIds.rvProviders
                    val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, ViewIds.rvProviders)
                    if (recyclerView != null) {
                        id = ViewIds.satelliteProviderHint
                        if (androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, ViewIds.satelliteProviderHint) != null) {
                            id = ViewIds.tbFinder
                            val toolbar = androidx.viewbinding.ViewBindings.findChildViewById<MaterialToolbar>(view, ViewIds.tbFinder)
                            if (toolbar != null) {
                                id = ViewIds.vDivider
                                if (androidx.viewbinding.ViewBindings.findChildViewById<View>(view, ViewIds.vDivider) != null) {
                                    // The root must be a ConstraintLayout; if it is not, this cast
                                    // throws ClassCastException.
                                    view as ConstraintLayout
                                    // The image, hint and divider only have to exist; the binding
                                    // keeps the footer binding, spinner, list and toolbar.
                                    return@viewBinding FragmentProvidersBinding(footerBinding, spinner, recyclerView, toolbar)
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    })
    val viewModel: SatelliteProviderViewModel by activityViewModels()
    val satelliteViewModel get() = viewModel
    val binding get() = viewBinding
    val channelsViewModel: ChannelsViewModel by activityViewModels()
    private val mqttViewModel: MqttViewModel by activityViewModels()

    /**
     * Built at construction and attached to the list in onViewCreated; each row click goes to
     * onProviderClicked.
     */
    val providerAdapter = ProviderAdapter(::onProviderClicked)
    /**
     * Lazy, so the NavController lookup runs on first use rather than at construction.
     */
    val navController by lazy { androidx.navigation.fragment.NavHostFragment.findNavController(this) }

    /**
     * The address branch needs all four of street, city, state and postal code to be non-empty.
     * For example, with the first three set but POSTAL_CODE empty it is skipped, and a non-empty
     * DEVICE_IDENTIFIER then selects the MQTT branch. With neither, location satellites are
     * loaded.
     */
    private fun onProviderClicked(provider: ProviderEntity) {
        viewModel.satellite = provider
        val street = arguments?.getString("STREET")
        val city = arguments?.getString("CITY")
        val state = arguments?.getString("STATE")
        val zip = arguments?.getString("POSTAL_CODE")
        val macAddress = arguments?.getString("DEVICE_IDENTIFIER")

        if (!street.isNullOrEmpty() && !city.isNullOrEmpty() && !state.isNullOrEmpty() && !zip.isNullOrEmpty()) {
            // Runs in lifecycleScope, so the save is cancelled if the fragment's lifecycle is
            // destroyed first.
            lifecycleScope.launch {
                viewModel.saveAddress(street, city, state, zip)
            }
        } else if (!macAddress.isNullOrEmpty()) {
            mqttViewModel.connect()
            // All of this view lifecycle's observers are removed before a new one is added, so
            // repeated clicks leave one connection-state observer instead of stacking them.
            mqttViewModel.mqttHelper.connectionState.let { liveData ->
                liveData.removeObservers(viewLifecycleOwner)
                liveData.observe(viewLifecycleOwner, LiveDataObserverAdapter(ConnectionStateLambda(this, macAddress)))
            }
        } else {
            viewModel.loadLocationSatellites()
        }

    }

    fun observeChannelData() {
        // Nothing is observed while searchJob is null; otherwise it is cast unchecked to LiveData
        // of GeoResponse and re-observed after earlier observers are cleared.
        channelsViewModel.searchJob?.let { liveData ->
            liveData.removeObservers(viewLifecycleOwner)
            (liveData as androidx.lifecycle.LiveData<shadow.GeoResponse?>).observe(viewLifecycleOwner, LiveDataObserverAdapter(LocationResultLambda(this)))
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        with(viewBinding.toolbar) {
            setNavigationOnClickListener(OnboardingClickListener2(this@ProvidersFragment, 2))
            setOnMenuItemClickListener(ProvidersMenuItemListener(this@ProvidersFragment))
        }
        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.let {
            it.addCallback(viewLifecycleOwner, onBackPressed = ProvidersBackPressLambda(this))
        }
        with(viewModel) {
            // The observers use viewLifecycleOwner, so they stop with the view and are registered
            // again each time the view is recreated.
            satelliteList.observe(viewLifecycleOwner, LiveDataObserverAdapter(ProvidersListLambda(this@ProvidersFragment)))
            satelliteState.observe(viewLifecycleOwner, LiveDataObserverAdapter(ProvidersStateLambda(this@ProvidersFragment)))
        }
        with(channelsViewModel) {
            currentPoint.observe(viewLifecycleOwner, LiveDataObserverAdapter(PointLookupLambda(this@ProvidersFragment)))
        }
        // The list uses a vertical linear layout with a divider between rows.
        with(viewBinding.recyclerView) {
            adapter = providerAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
        with(viewBinding.headerBinding) {
            // The support text in the footer is wired to a navigation click listener.
            contactSupportText.setOnClickListener(FragmentNavClickListener3(this@ProvidersFragment, 2))
        }
    }
}
