/*
 * Draws the favorites header label, then one row per device through the results fragment's
 * DeviceRow. showAllState picks either the full list or the nearby list. The nearby list only
 * keeps devices at or above minRssiState. expandedState decides whether the chosen list is sorted
 * by the section's comparator before rendering. Reading these states during composition makes the
 * rows redraw when they change.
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
import app.ui.placeholder.AdvLevelComparatorC
import app.ui.placeholder.AdvLevelComparatorD
import app.util2.HaloTypography
import androidx.compose.runtime.State

/**
 * Sticky header content for the favorites section of the results list.
 */
class FavoritesSectionContent(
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
            id = R.string.btf_favorites_upper
        )
        val typographyFontFamily = HaloTypography.regularFontFamily()
        // The label has 12 dp padding and 60% opacity. No color is passed here, so it uses the
        // Text default, unlike the named and unnamed headers.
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
                // sortedWith builds a new sorted list and leaves the constructor list as it was. A
                // null list renders no rows at all.
                val sortedAllDevices =
                    allDevices?.sortedWith(comparator = AdvLevelComparatorC<BluetoothDevice2<out BluetoothDeviceData>>())
                sortedAllDevices?.forEach {
                    resultsFragment.DeviceRow(device = it)
                }
            } else {
                val sortedNearbyDevices =
                    nearbyDevices?.sortedWith(comparator = AdvLevelComparatorD<BluetoothDevice2<out BluetoothDeviceData>>())
                sortedNearbyDevices?.forEach { device ->
                    // Devices without advertisement data count as the weakest signal.
                    val rssi = device.latestAdvData.value?.rssi ?: -120
                    // The threshold is inclusive: with minRssiState at -80, a device at -80 is
                    // shown and one at -81 is hidden. A device without data (-120) shows only if
                    // the threshold is -120 or lower.
                    if (rssi >= minRssiState.value) {
                        resultsFragment.DeviceRow(device = device)
                    }
                }
            }
        } else {
            // When collapsed, the same device sets are rendered as when expanded, but in the
            // lists' own order with no sort.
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
