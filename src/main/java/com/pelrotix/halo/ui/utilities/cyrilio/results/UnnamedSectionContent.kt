/*
 * Draws the unnamed-devices header label in the primaryB_87 color, then one row per device through
 * the results fragment's DeviceRow. showAllState picks the full device list or the nearby list.
 * The nearby list is narrowed to devices whose signal is at least minRssiState. expandedState
 * determines whether the picked list is sorted by the section's comparator before its rows are
 * drawn. Reading all states during composition makes the list recompose when they change.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.results

import gatt.BluetoothDeviceData
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ble.BluetoothDevice2
import com.pelrotix.halo.R
import app.ui.placeholder.AdvLevelComparatorG
import app.ui.placeholder.AdvLevelComparatorH
import app.util2.HaloTypography
import androidx.compose.runtime.State

/**
 * Sticky header content for the unnamed-devices section of the results list.
 */
class UnnamedSectionContent(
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
            id = R.string.btf_unnamed_upper
        )
        val typographyFontFamily = HaloTypography.regularFontFamily()
        // The color resource is shared with the named header. Alpha 0.6 is applied on top of it.
        val colorResId = colorResource(
            id = R.color.primaryB_87
        )
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    12.dp
                )
                .alpha(
                    alpha = .6f
                ),
            color = colorResId,
            fontFamily = typographyFontFamily,
        )
        val expanded = expandedState.value
        // Only the expanded mode sorts; both modes pick the same devices.
        if (expanded) {
            val showAll = showAllState.value
            if (showAll) {
                val sortedAllDevices =
                    allDevices?.sortedWith(comparator = AdvLevelComparatorG<BluetoothDevice2<out BluetoothDeviceData>>())
                sortedAllDevices?.forEach {
                    resultsFragment.DeviceRow(device = it)
                }
            } else {
                val sortedNearbyDevices =
                    nearbyDevices?.sortedWith(comparator = AdvLevelComparatorH<BluetoothDevice2<out BluetoothDeviceData>>())
                sortedNearbyDevices?.forEach { device ->
                    // Devices without advertisement data count as the weakest signal.
                    val rssi = device.latestAdvData.value?.rssi ?: -120
                    // With a threshold of -85, a device at -85 is kept and one at -86 is dropped.
                    // A device with no data (-120) is kept only when the threshold is -120 or
                    // lower.
                    if (rssi >= minRssiState.value) {
                        resultsFragment.DeviceRow(device = device)
                    }
                }
            }
        } else {
            val showAll = showAllState.value
            if (showAll) {
                // Rows appear in the given list order because this branch does not sort.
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
