/*
 * A fragment that lists device manufacturers. On view creation it observes the manufacturer state
 * of the activity-scoped search view model and wires the view-all button to a help click listener.
 * It then launches the manufacturer fetch on the view model's IO dispatcher, and
 * ManufacturerStateObserver renders each state as it arrives.
 */
package app.devicesearch

import android.os.Bundle
import kotlinx.coroutines.launch
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.search.lambda.fetchDeviceByNameLambda
import app.ui.hub.HelpWifiClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentManufacturerDevicesBinding
import com.pelrotix.halo.domain.searchfordevice.SearchForDeviceViewModel
import coroutines.CoroutineLauncher

class ManufacturerDevicesFragment2 : Fragment(R.layout.fragment_manufacturer_devices) {
    /**
     * Scoped to the activity, so other fragments of the same activity get the same view model
     * instance.
     */
    private val viewModelDelegate: Lazy<SearchForDeviceViewModel> = activityViewModels()
    /**
     * The binding is made from requireView(), so it can only be read while the fragment has a
     * view.
     */
    internal val viewBinding: FragmentManufacturerDevicesBinding by viewBinding<Fragment, FragmentManufacturerDevicesBinding> { fragment: Fragment ->
        FragmentManufacturerDevicesBinding.bind(fragment.requireView())
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val lazy = viewModelDelegate
        lazy.value.manufacturerState.observe(
            viewLifecycleOwner,
            ManufacturerStateObserver(this)
        )
        viewBinding.btnViewAllDevice.setOnClickListener(HelpWifiClickListener(this, 1))
        val searchForDeviceViewModel = viewModelDelegate.value
        // The observer is registered before the fetch launches. The coroutine runs in
        // viewModelScope, not the fragment's scope.
        CoroutineLauncher.launch(
            searchForDeviceViewModel.viewModelScope,
            searchForDeviceViewModel.dispatchers.io(),
            block = { fetchDeviceByNameLambda(searchForDeviceViewModel) }
        )
    }
}
