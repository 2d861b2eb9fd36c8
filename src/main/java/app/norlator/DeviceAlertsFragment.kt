/*
 * Shows a list of device alerts and lets the user open or remove them. The view model comes from
 * the notifications graph's back stack entry, so its state outlives this screen while the graph
 * stays on the back stack. When the view is created, the fragment wires the RecyclerView, attaches
 * a swipe handler that dismisses alerts through the same view model, collects the view model's
 * flows into the adapter and views, and then starts a refresh.
 */
package app.norlator

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.notifications3.DeviceAlertAdapter
import app.util2.FragmentDialogs
import app.util2.NetworkMonitor
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentTabDeviceAlertBinding
import com.pelrotix.halo.domain.notification.DeviceAlertViewModel
import com.pelrotix.halo.domain.notification.refreshAlerts
import javax.inject.Inject
import kotlinx.coroutines.launch

class DeviceAlertsFragment : DeviceAlertTabFragmentBase() {

    /**
     * Injected, and read by SwipeToDeleteCallback to block removals while offline.
     */
    @Inject lateinit var networkStatusListener: NetworkMonitor

    private val viewBinding: FragmentTabDeviceAlertBinding by viewBinding(FragmentTabDeviceAlertBinding::bind)

    // The view model is scoped to the notifications navigation graph
    private val graphEntry by lazy {
        // Resolved lazily on first use, which must happen after the fragment is attached to a
        // NavController whose back stack holds notificationsGraph; otherwise getBackStackEntry
        // throws IllegalArgumentException.
        findNavController()
            .getBackStackEntry(R.id.notificationsGraph)
    }

    /**
     * Public so SwipeToDeleteCallback can reach the same instance to dismiss alerts.
     */
    val viewModel by viewModels<DeviceAlertViewModel>(
        ownerProducer = { graphEntry },
        factoryProducer = {
            HiltViewModelFactory(requireActivity(), graphEntry.defaultViewModelProviderFactory)
        }
    )

    /**
     * A field rather than a view-scoped value, so SwipeToDeleteCallback can read currentList. A
     * tap opens the detail screen with the tapped alert's id under "alert_id".
     */
    val alertAdapter = DeviceAlertAdapter { alert ->
        val bundle = bundleOf("alert_id" to alert.id)
        findNavController()
            .navigate(R.id.action_notificationFragment_to_deviceAlertDetails, bundle, null)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.rvDeviceAlerts.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            adapter = alertAdapter
        }

        val rightLabel = getString(R.string.account_inbox_swipe_right_label)
        val rightColor = ContextCompat.getColor(requireContext(), R.color.brand_warning)
        // The callback keeps a reference to this fragment and uses it to read the adapter, view
        // model and network monitor.
        val swipeCallback = SwipeToDeleteCallback(this, rightLabel, rightColor)

        ItemTouchHelper(swipeCallback).attachToRecyclerView(viewBinding.rvDeviceAlerts)

        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view lifecycle, so all four collectors start once the view is CREATED
            // and are cancelled when the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.alertsState.collect { alertList ->
                        alertAdapter.submitList(alertList)
                    }
                }
                // Despite its name, loadingState controls the visibility of the llNoDeviceAlerts
                // view.
                launch {
                    viewModel.loadingState.collect { visible ->
                        viewBinding.llNoDeviceAlerts.isVisible = visible
                    }
                }
                launch {
                    viewModel.refreshingState.collect { visible ->
                        viewBinding.lsLoading.isVisible = visible
                    }
                }
                launch {
                    // Each error event is shown as a toast with its message.
                    viewModel.errorFlow.collect { event ->
                        when (event) {
                            is DeviceAlertViewModel.DeviceAlertEvent.ErrorEvent -> {
                                FragmentDialogs.showToast(1, this@DeviceAlertsFragment, event.message)
                            }
                        }
                    }
                }
            }
        }

        viewModel.apply {
            // The refreshing flag is set before the refresh begins. Because the refresh runs in
            // viewModelScope, it continues even if this view is destroyed first.
            refreshingFlow.value = true
            viewModelScope.launch { refreshAlerts("") }
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached before teardown to release the old
        // RecyclerView.
        viewBinding.rvDeviceAlerts.adapter = null
        super.onDestroyView()
    }
}
