/*
 * Runs the device update screen. When the view is created, it sets up the toolbar and the network
 * button, and sends the update state, error, progress and retry count from UpdateDeviceViewModel
 * to handlers that write to the layout. It then sets reconnectOnDisconnect on the hub home view
 * model and starts the update job. All view models come from activityViewModels, so the same
 * instances outlive this fragment and are shared with other fragments of the activity.
 */
package com.pelrotix.halo.ui.device.ota

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.ota.ui.FragmentClickListener
import app.ota.ui.InjectableFragment
import app.ota.ui.OtaStateObserver
import app.ota.ui.PrimaryProgressSetter
import app.ota.ui.SecondaryProgressSetter
import app.ota.ui.UpdateErrorHandler
import app.ui.callbacks.WifiUpdateClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import app.ui.binding.UpdateProgressBinding
import com.pelrotix.halo.domain.device.dataconnection.HubDataConnectionViewModel
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import com.pelrotix.halo.domain.device.ota.UpdateDeviceViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import ota.StartOtaUpdateCoroutine

@AndroidEntryPoint
class UpdateDeviceFragment : InjectableFragment(R.layout.fragment_update_device) {

    /**
     * Each read binds the current view again, so it works only while the view exists; before
     * onCreateView or after onDestroyView, requireView throws IllegalStateException.
     */
    private val viewBinding get() = UpdateProgressBinding.bind(requireView())
    private val updateDeviceViewModel by activityViewModels<UpdateDeviceViewModel>()
    private val hubDataConnectionViewModel by activityViewModels<HubDataConnectionViewModel>()
    val hubHomeViewModel by activityViewModels<HubHomeViewModel>()
    /**
     * The controller lookup waits until navController is first read, because findNavController
     * throws when no NavController is found for this fragment.
     */
    val lazyScope = lazy { NavHostFragment.findNavController(this) }
    val navController get() = lazyScope.value
    var updateState: OTAUpdateState = OTAUpdateState.IDLE
    val mainHandler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar: MaterialToolbar = viewBinding.updateDeviceBinding.toolbar
        toolbar.setNavigationOnClickListener(WifiUpdateClickListener(this, 1))
        toolbar.title = toolbar.context.getString(R.string.update_device)
        viewBinding.openNetworkButton.setOnClickListener(FragmentClickListener(this, 0))
        // One binding is captured here, so all four observers share the same instance instead of
        // binding again.
        val binding = viewBinding
        // Observers tied to viewLifecycleOwner are removed at onDestroyView; a recreated view
        // subscribes again and receives each LiveData's latest value.
        updateDeviceViewModel.updateState.observe(viewLifecycleOwner, OtaStateObserver(this, binding))
        updateDeviceViewModel.updateError.observe(viewLifecycleOwner, UpdateErrorHandler(this))
        updateDeviceViewModel.progress.observe(viewLifecycleOwner, PrimaryProgressSetter(binding))
        updateDeviceViewModel.retryCount.observe(viewLifecycleOwner, SecondaryProgressSetter(binding))
        hubHomeViewModel.reconnectOnDisconnect = true
        // Starts the update on the view model's scope using the view model's dispatcher.
        val viewModel = updateDeviceViewModel
        // Because this runs on viewModelScope, the update keeps running after the view or fragment
        // is gone, and only clearing the view model cancels it. A call to onViewCreated
        // launches a new one only when none is running for this view model.
        if (viewModel.updateJob?.isActive != true) {
            // The job is kept on the view model so the isActive check above still sees it after
            // the fragment is recreated.
            viewModel.updateJob = viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                StartOtaUpdateCoroutine(viewModel)()
            }
        }
    }

}
