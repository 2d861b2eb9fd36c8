/*
 * Draws this section's header label, then one row per device through the results fragment's
 * DeviceRow. showAllState selects between the full device list and the nearby list. The nearby
 * list is filtered so only devices whose signal reaches minRssiState remain. expandedState
 * controls whether the selected list is sorted by the section's comparator first. Reading the
 * states during composition makes the rows follow their updates.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.results

import gatt.BluetoothDeviceData
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ble.BluetoothDevice2
import com.pelrotix.halo.R
import app.ui.placeholder.AdvLevelComparatorA
import app.ui.placeholder.AdvLevelComparatorB
import app.util2.HaloTypography
import androidx.compose.runtime.State

/**
 * Sticky header content for the Pelrotix section of the results list.
 */
class PelrotixSectionContent(
    private val expandedState: State<Boolean>,
    private val showAllState: State<Boolean>,
    private val allDevices: List<BluetoothDevice2<out BluetoothDeviceData>>?,
    private val nearbyDevices: List<BluetoothDevice2<out BluetoothDeviceData>>?,
    private val resultsFragment: BTFinderResultsFragment,
    private val minRssiState: State<Int>
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
    ) {
        val text = stringResource(
            id = R.string.btf_pelrotix_upper
        )
        val typographyFontFamily = HaloTypography.regularFontFamily()
        // The label has 12 dp padding and 60% opacity and no explicit color, matching the
        // favorites header.
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    12.dp
                )
                .alpha(
                    alpha = .6f
                ),
            fontFamily = typographyFontFamily,
        )
        val expanded = expandedState.value
        if (expanded) {
            val showAll = showAllState.value
            if (showAll) {
                val sortedAllDevices =
                    allDevices?.sortedWith(comparator = AdvLevelComparatorA<BluetoothDevice2<out BluetoothDeviceData>>())
                sortedAllDevices?.forEach {
                    resultsFragment.DeviceRow(device = it)
                }
            } else {
                val sortedNearbyDevices =
                    nearbyDevices?.sortedWith(comparator = AdvLevelComparatorB<BluetoothDevice2<out BluetoothDeviceData>>())
                sortedNearbyDevices?.forEach { device ->
                    // Devices without advertisement data count as the weakest signal.
                    val rssi = device.latestAdvData.value?.rssi ?: -120
                    // An inclusive check: with minRssiState at -90, a device at -90 passes and one
                    // at -91 fails. A device lacking data (-120) passes only at thresholds of -120
                    // or below.
                    if (rssi >= minRssiState.value) {
                        resultsFragment.DeviceRow(device = device)
                    }
                }
            }
        } else {
            // The collapsed branch mirrors the expanded one without sorting, so rows keep the
            // lists' given order.
            val showAll = showAllState.value
            if (showAll) {
                allDevices?.forEach {
                    resultsFragment.DeviceRow(device = it)
                }
            } else {
                nearbyDevices?.forEach { device ->
                    val rssi = device.latestAdvData.value?.rssi ?: -120
                    if (rssi >= minRssiState.value) {
                        resultsFragment.DeviceRow(device = device)
                    }
                }
            }
        }
    }
}
