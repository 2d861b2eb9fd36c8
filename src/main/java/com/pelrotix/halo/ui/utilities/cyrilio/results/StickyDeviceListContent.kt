/*
 * Renders the body of one sticky device section in a lazy list: a fixed caption, then rows for
 * either the connected devices or the other devices, chosen by showConnected. The expanded state
 * decides only whether those rows are sorted by the matching comparator or kept in their incoming
 * order. Each row is drawn by the fragment's DeviceRow. Other devices first pass the unnamed and
 * signal-strength filters in showOtherDevice. The states are read during composition, so a change
 * to any of them recomposes this content.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.results

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gatt.BluetoothDeviceData
import ble.BluetoothDevice2
import ble.OBAdvertisementData
import com.pelrotix.halo.R
import app.util2.HaloTypography
import ui.components.k7_2
import sorting.ConnectedDevicesComparator
import sorting.OtherDevicesComparator

class StickyDeviceListContent(
    private val expanded: State<Boolean>,
    private val showConnected: State<Boolean>,
    private val connectedDevices: List<BluetoothDevice2<out BluetoothDeviceData>>?,
    private val otherDevices: List<BluetoothDevice2<out BluetoothDeviceData>>?,
    private val fragment: BTFinderResultsFragment,
    private val filterUnnamed: State<Boolean>,
    private val minRssi: State<Int>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The caption is drawn at reduced opacity and always appears, even when both lists are
        // null or empty.
        k7_2.b(
            text = stringResource(R.string.btf_unconnectable_upper),
            modifier = Modifier
                .padding(12.dp)
                .alpha(0.6f),
            color = colorResource(R.color.primaryB_87),
            fontFamily = HaloTypography.regularFontFamily(),
        )
        // When expanded, sortedWith returns a new sorted list on each recomposition and leaves the
        // source list in its original order.
        if (expanded.value) {
            if (showConnected.value) {
                // Connected devices skip the name and rssi filters, so every one of them gets a
                // row.
                connectedDevices?.let { devices ->
                    devices.sortedWith(ConnectedDevicesComparator()).forEach { device ->
                        fragment.DeviceRow(device)
                    }
                }
            } else {
                otherDevices?.let { devices ->
                    devices.sortedWith(OtherDevicesComparator()).forEach { device -> showOtherDevice(device) }
                }
            }
        } else {
            // When collapsed, rows follow the order of the incoming lists.
            if (showConnected.value) {
                connectedDevices?.forEach { fragment.DeviceRow(it) }
            } else {
                otherDevices?.forEach { showOtherDevice(it) }
            }
        }
    }

    @Composable
    private fun showOtherDevice(device: BluetoothDevice2<out BluetoothDeviceData>) {
        // Devices whose advertised name equals "Not Set" are hidden. A device with no
        // advertisement data has a null name, which is not "Not Set", so it passes this check and
        // goes on to the rssi test.
        if (filterUnnamed.value) {
            val obAgerData = device.latestAdvData.value as OBAdvertisementData?
            if (obAgerData?.deviceName != "Not Set") {
                // Missing advertisement data counts as rssi -120. With minRssi at -90, such a
                // device is hidden, while a reading of -85 passes because -85 >= -90.
                if ((obAgerData?.rssi ?: -120) >= minRssi.value) {
                    fragment.DeviceRow(device)
                }
            }
        } else if (!filterUnnamed.value) {
            // This branch applies the same rssi threshold but skips the name check.
            val obAgerData = device.latestAdvData.value as OBAdvertisementData?
            if ((obAgerData?.rssi ?: -120) >= minRssi.value) {
                fragment.DeviceRow(device)
            }
        }
    }
}
