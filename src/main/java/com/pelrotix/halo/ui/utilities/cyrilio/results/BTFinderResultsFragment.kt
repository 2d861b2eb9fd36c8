/*
 * Shows Bluetooth scan results as a sectioned Compose list inside the fragment's layout.
 * ResultsContent reads six settings flows from settingsViewModel and picks which LiveData lists of
 * viewModel become sections. It then filters each list by signal strength, optionally sorts it,
 * and emits a header item plus one DeviceRow per device. Both view models are scoped to the
 * activity, so other screens of that activity share these lists and settings.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.results

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.menu.HomeRoundedSelectListener
import app.notifications.OnceValue
import app.ui.placeholder.AdvLevelComparatorE
import app.util2.HaloTypography
import ble.BluetoothDevice2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentBTFinderResultsBinding
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderSettingsViewModel
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel
import gatt.BluetoothDeviceData

/**
 * The out projection lets one list and one row type hold devices with any BluetoothDeviceData
 * subtype.
 */
private typealias FoundDevice = BluetoothDevice2<out BluetoothDeviceData>

/**
 * The Bluetooth finder's scan results, in the sections the search screen's switches and the
 * filter screen choose: only Pelrotix devices, or the favourites, the named connectable devices,
 * the ones that cannot be connected and the unnamed ones. Devices below the filter's signal
 * threshold are left out; the "sort by RSSI" choice puts the strongest first. A tap on a device
 * opens its details.
 */
class BTFinderResultsFragment : Fragment(R.layout.fragment_b_t_finder_results) {

    private val viewBinding by viewBinding(FragmentBTFinderResultsBinding::bind)

    /** Scoped to the activity, so the searches started on the search screen fill these lists. */
    val viewModel: BTFinderViewModel by activityViewModels()
    val settingsViewModel: BTFinderSettingsViewModel by activityViewModels()

    // observeAsState yields null until the LiveData first emits, and orEmpty turns that into an
    // empty list, so such a section shows only its header.
    @Composable
    private fun devicesOf(liveData: LiveData<OnceValue<List<FoundDevice>>>): List<FoundDevice> =
        liveData.observeAsState().value?.value.orEmpty()

    @Composable
    fun ResultsContent() {
        // Each flow drives one filter under these local names: isConnecting selects the
        // single-section mode, isAutoConnect adds favourites, isNotificationsEnabled and
        // isLoggingEnabled hide unconnectable and unnamed devices, and isKeepAlive turns on
        // sorting. Each collectAsState recomposes this function when its flow emits.
        val pelrotixOnly = settingsViewModel.isConnecting.collectAsState().value
        val showFavorites = settingsViewModel.isAutoConnect.collectAsState().value
        val hideUnconnectable = settingsViewModel.isNotificationsEnabled.collectAsState().value
        val hideUnnamed = settingsViewModel.isLoggingEnabled.collectAsState().value
        val minRssi = settingsViewModel.rssiThreshold.collectAsState().value
        val sortByRssi = settingsViewModel.isKeepAlive.collectAsState().value

        // When pelrotixOnly is true the other switches are ignored. Otherwise listOfNotNull drops
        // the sections switched off: with showFavorites false, hideUnconnectable true and
        // hideUnnamed false, the list is the named section and then the unnamed one.
        val sections = if (pelrotixOnly) {
            listOf(R.string.btf_pelrotix_upper to devicesOf(viewModel.bondedDevices))
        } else {
            listOfNotNull(
                if (showFavorites) R.string.btf_favorites_upper to devicesOf(viewModel.nearbyDevices) else null,
                R.string.btf_named_upper to devicesOf(viewModel.advertisingDevices),
                if (hideUnconnectable) null else R.string.btf_unconnectable_upper to devicesOf(viewModel.discoveredDevices),
                if (hideUnnamed) null else R.string.btf_unnamed_upper to devicesOf(viewModel.savedDevices)
            )
        }
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // A device with no advertisement yet counts as -120: a minRssi of -100 drops it and a
            // minRssi of -120 keeps it. The RSSI is read once per pass from latestAdvData.value,
            // so the filter changes only when ResultsContent recomposes.
            sections.forEach { (titleId, devices) ->
                val shown = devices
                    .filter { (it.latestAdvData.value?.rssi ?: -120) >= minRssi }
                    .let { if (sortByRssi) it.sortedWith(AdvLevelComparatorE<FoundDevice>()) else it }
                // Each section has its own string resource id, so the id gives its header a stable
                // key as sections appear and vanish. Device items get no key and are placed by
                // position.
                item(key = titleId) {
                    Text(
                        text = stringResource(titleId),
                        modifier = Modifier.padding(12.dp).alpha(0.6f),
                        color = colorResource(R.color.primaryB_87),
                        fontFamily = HaloTypography.regularFontFamily()
                    )
                }
                shown.forEach { device -> item { DeviceRow(device) } }
            }
        }
    }

    /** One found device: its name, address and last signal strength; a tap opens its details. */
    @Composable
    fun DeviceRow(device: FoundDevice) {
        // Collected as state, so a new advertisement redraws this row even when the list around it
        // does not recompose.
        val advertisement = device.latestAdvData.collectAsState().value
        // Until an advertisement arrives, the row shows device.id in place of the address, and a
        // tap passes it on.
        val address = advertisement?.address ?: device.id
        // An advertised name of "Not Set" is treated like no name and shows the generic device
        // label.
        val name = advertisement?.deviceName?.takeUnless { it == "Not Set" }
            ?: stringResource(R.string.btf_bluetooth_device)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The address travels under the GENERIC_DEVICE_ID key, and null options use
                    // the navigation graph's defaults.
                    findNavController().navigate(
                        R.id.cyriLioDetailsFragment,
                        bundleOf("GENERIC_DEVICE_ID" to address),
                        null
                    )
                }
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = name, fontSize = 14.sp, fontFamily = HaloTypography.mediumFontFamily())
                Text(
                    text = address,
                    fontSize = 12.sp,
                    color = colorResource(R.color.primary_54),
                    fontFamily = HaloTypography.regularFontFamily()
                )
            }
            Text(
                text = advertisement?.rssi?.toString() ?: stringResource(R.string.empty_device_value),
                fontSize = 12.sp,
                fontFamily = HaloTypography.regularFontFamily()
            )
        }
        Divider(modifier = Modifier.padding(start = 16.dp))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.composeView.apply {
            // Disposes the composition with the view's lifecycle rather than the fragment's, so a
            // view rebuilt after back navigation gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    ResultsScreenContent(this@BTFinderResultsFragment)()
                }
            }
        }
        val toolbar = viewBinding.tbDevices
        toolbar.setNavigationOnClickListener { toolbar.findNavController().navigateUp() }
        toolbar.setOnMenuItemClickListener(HomeRoundedSelectListener(toolbar))
    }
}
