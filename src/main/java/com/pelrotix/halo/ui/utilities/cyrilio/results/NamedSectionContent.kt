/*
 * Draws the named-devices header label in the primaryB_87 color, then one row per device through
 * the results fragment's DeviceRow. showAllState chooses between the full list and the nearby
 * list. The nearby list also drops devices below minRssiState. expandedState adds a sort by the
 * section's comparator before rendering. The states are read during composition, so any change to
 * them redraws the rows.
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
import app.ui.placeholder.AdvLevelComparatorE
import app.ui.placeholder.AdvLevelComparatorF
import app.util2.HaloTypography
import androidx.compose.runtime.State

/**
 * Sticky header content for the named-devices section of the results list.
 */
class NamedSectionContent(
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
            id = R.string.btf_named_upper
        )
        val typographyFontFamily = HaloTypography.regularFontFamily()
        // This color resource is what sets this header apart from the favorites header. The 60%
        // alpha modifier below dims it further.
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
        // Expanded and collapsed modes show the same devices; only the expanded mode sorts them
        // first.
        if (expanded) {
            val showAll = showAllState.value
            if (showAll) {
                val sortedAllDevices =
                    allDevices?.sortedWith(comparator = AdvLevelComparatorE<BluetoothDevice2<out BluetoothDeviceData>>())
                sortedAllDevices?.forEach {
                    resultsFragment.DeviceRow(device = it)
                }
            } else {
                val sortedNearbyDevices =
                    nearbyDevices?.sortedWith(comparator = AdvLevelComparatorF<BluetoothDevice2<out BluetoothDeviceData>>())
                sortedNearbyDevices?.forEach { device ->
                    // Devices without advertisement data count as the weakest signal.
                    val rssi = device.latestAdvData.value?.rssi ?: -120
                    // For example, with a threshold of -75, a device reporting -70 is drawn and
                    // one reporting -76 is not. A device with no data (-120) needs a threshold of
                    // -120 or below to appear.
                    if (rssi >= minRssiState.value) {
                        resultsFragment.DeviceRow(device = device)
                    }
                }
            }
        } else {
            val showAll = showAllState.value
            if (showAll) {
                // Unsorted: rows follow the order of the list handed to the constructor.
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
