/*
 * Shows the device alert settings screen, with its data held in a view model shared with the host
 * activity. The views are bound by hand, the list adapter and observers are wired in
 * onViewCreated, and an alert fetch starts if the network is up. Several observers and listeners
 * receive this fragment so they can call updateVisibility and read binding and adapter.
 * updateVisibility switches the screen between list, empty, loading and no-network states.
 * onDestroy clears the shared states, because the view model outlives this fragment.
 */
package com.pelrotix.halo.ui.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.settings.callbacks.BaseDeviceAlertSettingsFragment
import app.settings.callbacks.DeviceAlertAdapter
import app.settings.callbacks.DeviceAlertSelectListener
import app.settings.callbacks.DeviceAlertStateObserver
import app.settings.callbacks.DeviceAlertUpdateLambda
import com.pelrotix.halo.databinding.FragmentDeviceAlertSettingsBinding
import app.ui.listeners2.DeviceAlertMenuItemClickListener
import app.util2.FragmentDialogs
import app.util2.NetworkMonitor
import app.util2.Resource
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.settings.DeviceAlertSettingsViewModel
import com.pelrotix.halo.ui.views.LoadingSpinner
import com.pelrotix.halo.ui.views.RoundedSelectView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DeviceAlertSettingsFragment : BaseDeviceAlertSettingsFragment(R.layout.fragment_device_alert_settings) {

    // Looks up every required child view; a missing one fails with its resource name.
    private val viewBinding by viewBinding<Fragment, FragmentDeviceAlertSettingsBinding> { fragment: Fragment ->
        val view = fragment.requireView()
        // id always holds the ID being looked up, so the error names the first missing view; for
        // example, if lsLoading is absent, id is R.id.lsLoading when the chain stops.
        var id = R.id.flNoDeviceAlertSettingsFound
        val flNoDeviceAlertSettingsFound =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.flNoDeviceAlertSettingsFound)
        if (flNoDeviceAlertSettingsFound != null) {
            id = R.id.lsLoading
            val lsLoading = ViewBindings.findChildViewById<LoadingSpinner>(view, R.id.lsLoading)
            if (lsLoading != null) {
                id = R.id.rsvProperties
                val rsvProperties = ViewBindings.findChildViewById<RoundedSelectView>(view, R.id.rsvProperties)
                if (rsvProperties != null) {
                    id = R.id.rvDeviceAlertSettings
                    val rvDeviceAlertSettings =
                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvDeviceAlertSettings)
                    if (rvDeviceAlertSettings != null) {
                        // The root view is itself the SwipeRefreshLayout, so it is cast rather
                        // than looked up; any other root type throws ClassCastException here.
                        val srlRefresh = view as SwipeRefreshLayout
                        id = R.id.tbDeviceAlerts
                        val tbDeviceAlerts = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.tbDeviceAlerts)
                        if (tbDeviceAlerts != null) {
                            id = R.id.tvDeviceAlertSettingsList
                            val tvDeviceAlertSettingsList =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tvDeviceAlertSettingsList)
                            if (tvDeviceAlertSettingsList != null) {
                                return@viewBinding FragmentDeviceAlertSettingsBinding(
                                    flNoDeviceAlertSettingsFound,
                                    lsLoading,
                                    rsvProperties,
                                    rvDeviceAlertSettings,
                                    srlRefresh,
                                    tbDeviceAlerts,
                                    tvDeviceAlertSettingsList
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Scoped to the activity, so the same instance and its state survive this fragment's
     * destruction.
     */
    val viewModel: DeviceAlertSettingsViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: DeviceAlertAdapter

    /** The view binding, for the screen's observers and listeners. */
    val binding: FragmentDeviceAlertSettingsBinding get() = viewBinding

    enum class ViewState {
        LIST, NO_DEVICES_FOUND, LOADING, NO_NETWORK
    }

    /**
     * Injected by Hilt; its network flow is read only once, in onViewCreated.
     */
    @Inject
    lateinit var networkStatusListener: NetworkMonitor

    /**
     * Updates the visibility of the page.
     *
     * @param requireViewState the expected view state
     */
    fun updateVisibility(requireViewState: ViewState) {
        val binding: FragmentDeviceAlertSettingsBinding = viewBinding

        // The list and its heading appear only in LIST.
        binding.rvDeviceAlertSettings.isVisible = requireViewState == ViewState.LIST
        binding.tvDeviceAlertSettingsList.isVisible = requireViewState == ViewState.LIST

        binding.flNoDeviceAlertSettingsFound.isVisible = requireViewState == ViewState.NO_DEVICES_FOUND

        binding.lsLoading.isVisible = requireViewState == ViewState.LOADING

        // rsvProperties hides only in NO_NETWORK; in LOADING, for example, the spinner and
        // rsvProperties show while the list and empty view hide.
        binding.rsvProperties.isVisible = requireViewState != ViewState.NO_NETWORK
    }

    override fun onDestroy() {
        // These states live on the shared view model, so they are nulled here; otherwise a later
        // screen would be handed their last values as soon as it observes them.
        viewModel.apply {
            selectedDeviceState.value = null
            alertsState.value = null
            alertItemsState.value = null
        }

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The select listener gets this fragment so it can act on the screen.
        adapter = DeviceAlertAdapter(DeviceAlertSelectListener(this))

        viewBinding.rvDeviceAlertSettings.adapter = adapter
        viewBinding.rvDeviceAlertSettings.layoutManager = LinearLayoutManager(requireContext())

        // Observing with viewLifecycleOwner ties each observer to the view's lifetime, so none
        // runs after the view is destroyed.
        viewModel.alertItemsState.observe(viewLifecycleOwner, DeviceAlertStateListener(this))

        // A pull-to-refresh gesture only stops the spinner at once; it does not start a new fetch.
        viewBinding.srlRefresh.setOnRefreshListener { viewBinding.srlRefresh.isRefreshing = false }

        viewModel.alertsState.observe(viewLifecycleOwner, DeviceAlertStateObserver(this))
        viewModel.selectedDeviceState.observe(viewLifecycleOwner, DeviceAlertUpdateLambda(this))

        viewBinding.tbDeviceAlerts.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        viewBinding.tbDeviceAlerts.title = viewBinding.tbDeviceAlerts.context.getString(R.string.device_alerts)
        viewBinding.tbDeviceAlerts.setOnMenuItemClickListener(DeviceAlertMenuItemClickListener(this))

        // The current network value is read once; a later change in connectivity does not rerun
        // this branch.
        if (networkStatusListener.networkAvailableFlow.value) {
            val model = viewModel
            // Loading is set before the fetch is launched, so the alerts observer sees the loading
            // state first.
            model.alertsState.value = Resource.loading()
            // The fetch runs on the view model's IO dispatcher within viewModelScope, so leaving
            // this fragment does not cancel it.
            model.viewModelScope.launch(model.dispatchers.io()) {
                model.fetchDeviceAlerts()
            }
        } else {
            // Leaves rsvProperties hidden along with every other state view.
            updateVisibility(ViewState.NO_NETWORK)

            // Either dialog button closes the screen through the back action.
            FragmentDialogs.showNoInternetDialog(this) { _: DialogInterface, _: Int ->
                activity?.onBackPressed()
            }
        }
    }
}
