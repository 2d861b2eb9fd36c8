/*
 * Shows the details of one Bluetooth device, chosen by an id passed in the fragment arguments, as
 * a Compose screen hosted inside a view-based fragment. onViewCreated reads that id, wires the
 * toolbar and subscribes to the activity-scoped view model, keeping advSource pointed at the
 * advertising device whose address matches the id. Content reads advertised fields from advSource
 * and live RSSI and connection state from the view model, filtered to this device, plus favorite
 * and ignored status from preference storage. toggleFavorite and toggleIgnored rewrite the stored
 * lists and the view model's device lists, then bump preferenceRevision so Content reads storage
 * again. Connecting goes through ToggleConnectionAction, and disconnecting calls the view model's
 * current device.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.details

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.onNavDestinationSelected
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentBTFinderDetailsBinding
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel
import ble.BluetoothDevice2 as BluetoothDevice
import ble.ConnectionState
import app.util2.BtDevice
import theme.primaryFontFamily
import theme.secondaryFontFamily
import components.ListDivider
import app.auth.PrimaryButton
import components.cardStyle
import gatt.BluetoothDeviceData
import app.notifications.OnceValue
import theme.accentColor
import theme.favoriteColor
import theme.linkColor
import theme.secondaryTextColor

/**
 * Uses a layout that must contain a toolbar and a composeView. The UI itself is built in Content,
 * which is set on composeView.
 */
class BTFinderDetailsFragment :
    Fragment(R.layout.fragment_b_t_finder_details) {

    /**
     * Bound to the fragment's view and read only in onViewCreated, while the view exists.
     */
    private val viewBinding by viewBinding(FragmentBTFinderDetailsBinding::bind)

    /**
     * Scoped to the activity, so every fragment in it that asks for BTFinderViewModel gets this
     * same instance, including the locator screen reached from here. currentDevice, connection
     * state and the device lists are therefore shared state, not owned by this screen.
     */
    val viewModel by activityViewModels<BTFinderViewModel>()

    /**
     * The device address this screen is for. It is compared with advertised addresses, stored
     * macAddress entries and currentDevice.id. onViewCreated overwrites the initial "" with the
     * argument, which is null when the argument is absent, before Content is first composed.
     */
    var genericDeviceId: String? = ""

    /**
     * Compose state, so the assignment made in the advertisingDevices observer recomposes Content.
     * While it is null, every advertised field shows a placeholder and both toggle functions
     * return without doing anything.
     */
    var advSource: BluetoothDevice<out BluetoothDeviceData>? by mutableStateOf(null)

    /**
     * Bumped after each favorite or ignore change so the composition reads the stored lists again.
     */
    private var preferenceRevision by mutableStateOf(0)

    @Composable
    fun Content() {
        // Reading the revision redraws this composition after favorite or ignore changes.
        val revision = preferenceRevision
        // Live RSSI is passed through only while the view model's current device has this screen's
        // id. A reading from another connected device becomes null, so it is neither shown nor
        // added to rssiHistory.
        val rssiState = viewModel.rssi.observeAsState().let { s -> derivedStateOf { s.value?.takeIf { viewModel.currentDevice?.id == genericDeviceId } } }
        // Advertised RSSI as text, used by the RSSI tile when there is no live reading. toString
        // turns a number into its digits and leaves the placeholder string unchanged.
        val advRssi = (advSource?.latestAdvData?.value?.rssi
            ?: stringResource(id = R.string.empty_device_value)).toString()
        // The view model's state is shown when its current device is this one or when there is no
        // current device, because null falls back to genericDeviceId and the comparison is true.
        // Example: current device "A" and this screen "B" shows disconnected. The initial value
        // covers the time before the LiveData emits.
        val connectionState = viewModel.connectionState.observeAsState(ConnectionState.disconnected).let { s -> derivedStateOf { if ((viewModel.currentDevice?.id ?: genericDeviceId) == genericDeviceId) s.value else ConnectionState.disconnected } }
        val deviceName = advSource?.latestAdvData?.value?.name
            ?: stringResource(id = R.string.btf_bluetooth_device)
        val manufacturer = advSource?.latestAdvData?.value?.manufacturer
            ?: stringResource(id = R.string.empty_device_value)
        // Model number, continuity, services and service data are fixed placeholder or status
        // strings; nothing is read for them.
        val modelNumber = stringResource(id = R.string.empty_device_value)
        val continuity = stringResource(id = R.string.empty_device_value)
        val uuid = advSource?.latestAdvData?.value?.uuid
            ?: stringResource(id = R.string.empty_device_value)
        // The safe cast gives null when txPower holds a type other than String, so the placeholder
        // is shown in that case too.
        val txPower = advSource?.latestAdvData?.value?.txPower as? String
            ?: stringResource(id = R.string.empty_device_value)
        val services = stringResource(id = R.string.btf_not_advertised)
        val serviceData = stringResource(id = R.string.btf_no_data)
        // A plain list kept across recompositions, not state, so changing it does not recompose by
        // itself. Each run of Content with a non-null rssiState appends a sample, including runs
        // triggered by advSource or preferenceRevision changes.
        val rssiHistory = remember { mutableListOf<Float>() }
        // The "Not Set" sentinel and a missing value are swapped for the placeholder string. Any
        // other value is shown through toString().
        val interval = if (advSource?.latestAdvData?.value?.interval != null && advSource?.latestAdvData?.value?.interval.toString() != "Not Set") {
            advSource?.latestAdvData?.value?.interval.toString()
        } else {
            stringResource(id = R.string.empty_device_value)
        }

        // Keep at most 40 samples for the chart, dropping the oldest one
        rssiState.value?.let {
            if (rssiHistory.size < 40) {
                rssiHistory.add(it.toFloat())
            } else {
                // At capacity the window slides: 40 entries become 39 after removeFirst and 40
                // again after add.
                rssiHistory.removeFirst()
                rssiHistory.add(it.toFloat())
            }
        }

        // The whole screen scrolls as one column: header, RSSI tiles, connect button, info card,
        // the live section, then the action rows.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            Row(modifier = Modifier.padding(top = 20.dp, bottom = 20.dp)) {
                Spacer(modifier = Modifier.size(24.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_bluetooth),
                    contentDescription = stringResource(id = R.string.btf_bluetooth_icon),
                    modifier = Modifier.size(48.dp),
                    tint = accentColor()
                )
                Column {
                    Row {
                        Text(
                            text = deviceName,
                            modifier = Modifier.padding(start = 16.dp, end = 4.dp),
                            fontSize = 14.sp,
                            fontFamily = primaryFontFamily()
                        )
                        // Reads preference storage during composition. It runs again when
                        // preferenceRevision changes, because Content reads that state.
                        if (isFavorite()) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_star_fill),
                                contentDescription = stringResource(id = R.string.btf_star_icon),
                                modifier = Modifier.size(32.dp).padding(end = 8.dp),
                                tint = favoriteColor()
                            )
                        }
                    }
                    Row {
                        Spacer(modifier = Modifier.size(16.dp))
                        // The dot is green only at setupCompleted; connected and every other state
                        // draw gray.
                        Canvas(modifier = Modifier.size(14.dp)) {
                            drawCircle(
                                color = if (connectionState.value == ConnectionState.setupCompleted) Color.Green else Color.Gray
                            )
                        }
                        // connected and setupCompleted map to the same label, although only
                        // setupCompleted turns the dot green and enables Disconnect.
                        Text(
                            text = connectionStateText(connectionState.value),
                            modifier = Modifier.padding(start = 8.dp),
                            color = secondaryTextColor(),
                            fontFamily = secondaryFontFamily()
                        )
                        if (isIgnored()) {
                            Spacer(modifier = Modifier.size(16.dp))
                            // The warning color comes from the fragment's context. If the fragment
                            // has no context at draw time, the dot stays gray.
                            Canvas(modifier = Modifier.size(14.dp)) {
                                var color = Color.Gray
                                val context = this@BTFinderDetailsFragment.context
                                if (context != null) {
                                    color = Color(ContextCompat.getColor(context, R.color.brand_warning))
                                }
                                drawCircle(color = color)
                            }
                            Text(
                                text = stringResource(id = R.string.btf_ignored),
                                modifier = Modifier.padding(start = 8.dp),
                                color = secondaryTextColor(),
                                fontFamily = secondaryFontFamily()
                            )
                        }
                    }
                }
            }

            // Two equal tiles, each weighted 0.48, with a 1dp spacer between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .weight(0.48f)
                        .background(accentColor().copy(alpha = 0.3f))
                        .padding(top = 16.dp, bottom = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.btf_device_battery),
                        color = secondaryTextColor(),
                        fontSize = 10.sp,
                        fontFamily = secondaryFontFamily()
                    )
                    // The battery value is always the placeholder.
                    Text(
                        text = stringResource(id = R.string.empty_device_value),
                        fontSize = 12.sp,
                        fontFamily = primaryFontFamily()
                    )
                }
                Spacer(modifier = Modifier.size(1.dp))
                Column(
                    modifier = Modifier
                        .weight(0.48f)
                        .background(accentColor().copy(alpha = 0.3f))
                        .padding(top = 16.dp, bottom = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.btf_rssi_upper),
                        color = secondaryTextColor(),
                        fontSize = 10.sp,
                        fontFamily = secondaryFontFamily()
                    )
                    // Prefers the live RSSI for this device, then the advertised RSSI, then the
                    // placeholder.
                    Text(
                        text = (rssiState.value ?: advRssi).toString(),
                        fontSize = 12.sp,
                        fontFamily = primaryFontFamily()
                    )
                }
            }

            // Enabled only when disconnected or setupCompleted. Every in-between or failure state
            // (connecting, GATT discovery, disconnecting, connection failed, timed out, connected)
            // disables the button until the state moves on.
            PrimaryButton(
                modifier = Modifier.padding(32.dp),
                text = if (connectionState.value == ConnectionState.setupCompleted) {
                    stringResource(id = R.string.btf_disconnect)
                } else {
                    stringResource(id = R.string.btf_connect)
                },
                onClick = {
                    if (connectionState.value == ConnectionState.setupCompleted) {
                        // Acts on whatever device the view model holds. If that is null, the safe
                        // call does nothing and the state does not change.
                        viewModel.currentDevice?.disconnect()
                    } else {
                        // Builds the action from the derived connection state and this fragment,
                        // and invokes it at once with no arguments.
                        ToggleConnectionAction(connectionState, this@BTFinderDetailsFragment)()
                    }
                },
                enabled = connectionState.value == ConnectionState.disconnected ||
                    connectionState.value == ConnectionState.setupCompleted
            )
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = stringResource(id = R.string.btf_device_info),
                modifier = Modifier.padding(start = 24.dp, bottom = 16.dp),
                color = colorResource(id = R.color.brand_primary),
                fontSize = 14.sp,
                fontFamily = primaryFontFamily()
            )
            // Each info row puts its label on the left and its value on the right. Only the first
            // row has 16dp top padding; the rest use 8dp, and a divider follows every row.
            Column(modifier = Modifier.cardStyle()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.btf_manufacturer),
                        modifier = Modifier.padding(16.dp, 16.dp, 8.dp, 8.dp),
                        color = colorResource(id = R.color.primaryB_87)
                    )
                    Text(
                        text = manufacturer,
                        modifier = Modifier.padding(8.dp, 16.dp, 16.dp, 8.dp),
                        color = secondaryTextColor()
                    )
                }
                ListDivider()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.btf_model_number),
                        modifier = Modifier.padding(16.dp, 8.dp, 8.dp, 8.dp),
                        color = colorResource(id = R.color.primaryB_87)
                    )
                    Text(
                        text = modelNumber,
                        modifier = Modifier.padding(8.dp, 8.dp, 16.dp, 8.dp),
                        color = secondaryTextColor()
                    )
                }
                ListDivider()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.btf_continuity),
                        modifier = Modifier.padding(16.dp, 8.dp, 8.dp, 8.dp),
                        color = colorResource(id = R.color.primaryB_87)
                    )
                    Text(
                        text = continuity,
                        modifier = Modifier.padding(8.dp, 8.dp, 16.dp, 8.dp),
                        color = secondaryTextColor()
                    )
                }
                ListDivider()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.btf_uuid_upper),
                        modifier = Modifier.padding(16.dp, 8.dp, 8.dp, 8.dp),
                        color = colorResource(id = R.color.primaryB_87)
                    )
                    Text(
                        text = uuid,
                        modifier = Modifier.padding(8.dp, 8.dp, 16.dp, 8.dp),
                        color = secondaryTextColor()
                    )
                }
                ListDivider()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.btf_tx_power),
                        modifier = Modifier.padding(16.dp, 8.dp, 8.dp, 8.dp),
                        color = colorResource(id = R.color.primaryB_87)
                    )
                    Text(
                        text = txPower,
                        modifier = Modifier.padding(8.dp, 8.dp, 16.dp, 8.dp),
                        color = secondaryTextColor()
                    )
                }
                ListDivider()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.btf_services),
                        modifier = Modifier.padding(16.dp, 8.dp, 8.dp, 8.dp),
                        color = colorResource(id = R.color.primaryB_87)
                    )
                    Text(
                        text = services,
                        modifier = Modifier.padding(8.dp, 8.dp, 16.dp, 8.dp),
                        color = secondaryTextColor()
                    )
                }
                ListDivider()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(id = R.string.btf_service_data),
                        modifier = Modifier.padding(16.dp, 8.dp, 8.dp, 8.dp),
                        color = colorResource(id = R.color.primaryB_87)
                    )
                    Text(
                        text = serviceData,
                        modifier = Modifier.padding(8.dp, 8.dp, 16.dp, 8.dp),
                        color = secondaryTextColor()
                    )
                }
                ListDivider()
            }
            Spacer(modifier = Modifier.size(28.dp))
            // The live section appears only at setupCompleted. Unlike the tile above, its RSSI
            // text shows 0 rather than the advertised value when no live reading exists.
            if (connectionState.value == ConnectionState.setupCompleted) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "${stringResource(id = R.string.btf_rssi_upper)} ${rssiState.value ?: 0}",
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
                        fontFamily = primaryFontFamily()
                    )
                    // The interval string is passed as the format argument of the estimate
                    // resource.
                    Text(text = stringResource(id = R.string.btf_interval_est, interval))
                }
                Column(
                    modifier = Modifier.padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Draws the samples gathered above. It draws nothing until at least two
                    // readings are stored.
                    RssiChart(
                        dataPoints = rssiHistory,
                        modifier = Modifier.fillMaxWidth().height(50.dp)
                    )
                }
            }

            // Dimmed to 0.4 alpha unless setupCompleted. The click handler checks the same state,
            // so navigation to the locator happens only when setupCompleted.
            Row(
                modifier = Modifier
                    .cardStyle()
                    .alpha(if (connectionState.value == ConnectionState.setupCompleted) 1.0f else 0.4f)
                    .clickable {
                        if (connectionState.value == ConnectionState.setupCompleted) {
                            findNavController().navigate(R.id.BTFinderLocatorFragment)
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(id = R.string.btf_locator_mode),
                    modifier = Modifier.padding(16.dp),
                    color = linkColor(),
                    fontSize = 14.sp,
                    fontFamily = primaryFontFamily()
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24),
                    contentDescription = stringResource(id = R.string.btf_chevron_icon),
                    modifier = Modifier.size(32.dp),
                    tint = secondaryTextColor()
                )
            }
            Spacer(modifier = Modifier.size(28.dp))

            // Only the alpha depends on the connection state. A click calls toggleFavorite in
            // every state.
            Row(
                modifier = Modifier
                    .cardStyle()
                    .clickable { toggleFavorite() }
                    .alpha(if (connectionState.value == ConnectionState.setupCompleted) 1.0f else 0.4f),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = if (isFavorite()) {
                        stringResource(id = R.string.btf_remove_favorite)
                    } else {
                        stringResource(id = R.string.btf_add_favorite)
                    },
                    modifier = Modifier.padding(16.dp),
                    color = accentColor(),
                    fontSize = 14.sp,
                    fontFamily = primaryFontFamily()
                )
                Icon(
                    painter = painterResource(
                        id = if (isFavorite()) R.drawable.ic_star_fill else R.drawable.ic_star_border
                    ),
                    contentDescription = stringResource(id = R.string.btf_star_icon),
                    modifier = Modifier.size(32.dp).padding(end = 8.dp),
                    tint = if (isFavorite()) favoriteColor() else secondaryTextColor()
                )
            }
            Spacer(modifier = Modifier.size(28.dp))

            // As with favorites, the state only sets the alpha; toggleIgnored runs on every click.
            Row(
                modifier = Modifier
                    .cardStyle()
                    .clickable { toggleIgnored() }
                    .alpha(if (connectionState.value == ConnectionState.setupCompleted) 1.0f else 0.4f),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = if (isIgnored()) {
                        stringResource(id = R.string.btf_remove_ignored)
                    } else {
                        stringResource(id = R.string.btf_ignore_device)
                    },
                    modifier = Modifier.padding(16.dp),
                    color = colorResource(id = R.color.brand_warning),
                    fontSize = 14.sp,
                    fontFamily = primaryFontFamily()
                )
            }
            Text(
                text = stringResource(id = R.string.btf_ignoring_device),
                modifier = Modifier.padding(start = 24.dp, top = 4.dp, end = 24.dp),
                color = secondaryTextColor(),
                fontSize = 10.sp,
                fontFamily = secondaryFontFamily()
            )
            Spacer(modifier = Modifier.size(72.dp))
        }
    }

    /**
     * Adds or removes this device in both the stored favorites and the view model's in-memory
     * favoriteDevices. Stored entries are matched by the advertised address, while isFavorite
     * matches by genericDeviceId. The two agree because the observer picks advSource by that
     * address. Adding first removes any stored entry with the same address, so repeated adds leave
     * exactly one entry.
     */
    private fun toggleFavorite() {
        // Nothing can be stored before the device has been seen, and the revision is not bumped in
        // that case.
        val device = advSource ?: return
        if (isFavorite()) {
            val preferenceStorage = viewModel.preferenceStorage
            val list = preferenceStorage.getFavoriteBtDevices().toMutableList()
            val entry = list.firstOrNull { it.macAddress == device.latestAdvData.value?.address }
            if (entry != null) {
                list.remove(entry)
            }
            val favoriteDevices = viewModel.favoriteDevices
            // Removal from the in-memory list goes by equality with advSource, while the add
            // branch checks duplicates by address.
            if (favoriteDevices.contains(device)) {
                favoriteDevices.remove(device)
            }
            preferenceStorage.setFavoriteBtDevices(list)
        } else {
            val preferenceStorage = viewModel.preferenceStorage
            val list = preferenceStorage.getFavoriteBtDevices().toMutableList()
            val entry = list.firstOrNull { it.macAddress == device.latestAdvData.value?.address }
            if (entry != null) {
                list.remove(entry)
            }
            // A device with no advertised data is stored with an empty address and the "Not Set"
            // name.
            val address = device.latestAdvData.value?.address ?: ""
            val displayName = device.latestAdvData.value?.displayName ?: "Not Set"
            list.add(BtDevice(address, displayName))
            val favoriteDevices = viewModel.favoriteDevices
            val existing = favoriteDevices.firstOrNull {
                it.latestAdvData.value?.address == device.latestAdvData.value?.address
            }
            // The event is sent only when a device is newly added to the in-memory list. The
            // removal branch sends none.
            if (existing == null) {
                favoriteDevices.add(device)
                viewModel.favoriteDevicesEvent.value = OnceValue(favoriteDevices)
            }
            preferenceStorage.setFavoriteBtDevices(list)
        }
        // Bumped after storage is written, so the recomposition it triggers reads the updated
        // list.
        preferenceRevision++
    }

    /**
     * Ignoring stores an entry, replacing any earlier entry with the same address, and drops this
     * device from the four view model lists by equality. Un-ignoring hands the address to
     * removeIgnoredDevice. Both branches decide based on isIgnored, which matches genericDeviceId.
     */
    private fun toggleIgnored() {
        val device = advSource ?: return
        // Stays "" when the device has no advertised address. That empty value is then what gets
        // stored or passed on.
        var address = ""
        if (!isIgnored()) {
            val preferenceStorage = viewModel.preferenceStorage
            val list = preferenceStorage.getIgnoredBtDevices().toMutableList()
            val entry = list.firstOrNull { it.macAddress == device.latestAdvData.value?.address }
            if (entry != null) {
                list.remove(entry)
            }
            device.latestAdvData.value?.address?.let { address = it }
            val displayName = device.latestAdvData.value?.displayName ?: "Not Set"
            list.add(BtDevice(address, displayName))
            if (viewModel.scannedDevices.contains(device)) {
                viewModel.scannedDevices.remove(device)
            }
            if (viewModel.displayedDevices.contains(device)) {
                viewModel.displayedDevices.remove(device)
            }
            if (viewModel.filteredDevices.contains(device)) {
                viewModel.filteredDevices.remove(device)
            }
            if (viewModel.sortedDevices.contains(device)) {
                viewModel.sortedDevices.remove(device)
            }
            preferenceStorage.setIgnoredBtDevices(list)
        } else {
            device.latestAdvData.value?.address?.let { address = it }
            viewModel.removeIgnoredDevice(address)
        }
        // Bumped after storage changes, so the ignored badge and the row label update on the next
        // composition.
        preferenceRevision++
    }

    /**
     * Scales the samples between their minimum (bottom edge) and maximum (top edge) and spreads
     * them evenly across the width. Example: samples -70, -60, -65 on a 200px-wide canvas give min
     * -70, range 10 and stepX 100. -60 lands at y 0, -70 at y = height, and -65 at half height.
     */
    @Composable
    fun RssiChart(
        dataPoints: List<Float>,
        modifier: Modifier = Modifier,
        lineColor: Color = accentColor()
    ) {
        Canvas(modifier = modifier) {
            // Fewer than two points cannot form a segment, and this check also keeps the step
            // division below from dividing by zero.
            if (dataPoints.size < 2) return@Canvas
            val minValue = dataPoints.minOrNull() ?: 0f
            val maxValue = dataPoints.maxOrNull() ?: 0f
            // When all samples are equal, a range of 1 avoids dividing by zero, and every point
            // sits on the bottom edge.
            val range = if (maxValue - minValue != 0f) maxValue - minValue else 1f
            val stepX = size.width / (dataPoints.size - 1)
            for (i in 1 until dataPoints.size) {
                drawLine(
                    color = lineColor,
                    start = Offset(stepX * (i - 1), size.height - (dataPoints[i - 1] - minValue) / range * size.height),
                    end = Offset(stepX * i, size.height - (dataPoints[i] - minValue) / range * size.height),
                    strokeWidth = 2.dp.toPx()
                )
            }
        }
    }

    /**
     * Resolves text through the fragment's getString, so it needs the fragment attached to a
     * context. The when has no else branch, so a new ConnectionState value makes this function
     * fail to compile until that value is handled.
     */
    fun connectionStateText(state: ConnectionState): String {
        return when (state) {
            ConnectionState.connected -> getString(R.string.btf_connected)
            ConnectionState.connecting -> getString(R.string.btf_connecting)
            ConnectionState.connectionFailed -> getString(R.string.btf_connection_failed)
            ConnectionState.connectionAttemptTimedOut -> getString(R.string.btf_connection_timed_out)
            ConnectionState.disconnected -> getString(R.string.btf_not_connected)
            ConnectionState.completedGattDiscovery -> getString(R.string.btf_gatt_discovery_completed)
            ConnectionState.gattDiscoveryFailed -> getString(R.string.btf_gatt_discovery_failed)
            ConnectionState.setupCompleted -> getString(R.string.btf_connected)
            ConnectionState.performingGattDiscovery -> getString(R.string.btf_performing_gatt_discovery)
            ConnectionState.disconnecting -> getString(R.string.btf_disconnecting)
        }
    }

    /**
     * Reads storage on every call, and Content calls it several times per composition. The empty
     * check returns the same result any would give.
     */
    fun isFavorite(): Boolean {
        val list = viewModel.preferenceStorage.getFavoriteBtDevices().toMutableList()
        if (list.isEmpty()) return false
        return list.any { it.macAddress == genericDeviceId }
    }

    /**
     * Same lookup as isFavorite, run against the ignored list.
     */
    fun isIgnored(): Boolean {
        val list = viewModel.preferenceStorage.getIgnoredBtDevices().toMutableList()
        if (list.isEmpty()) return false
        return list.any { it.macAddress == genericDeviceId }
    }

    /**
     * genericDeviceId is set before setContent, so the first composition already filters by the
     * real id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument leaves the id null.
        genericDeviceId = arguments?.getString("GENERIC_DEVICE_ID")

        val toolbar = viewBinding.toolbar
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        toolbar.setOnMenuItemClickListener { menuItem ->
            menuItem.onNavDestinationSelected(findNavController())
        }

        // Empty observers only subscribe for the view lifecycle. Content reads the values through
        // observeAsState.
        viewModel.rssi.observe(viewLifecycleOwner) { }
        viewModel.bondedDevices.observe(viewLifecycleOwner) { }
        // Re-resolved on every emission. advSource stays the device found when it drops out of
        // the list, as a connected device does.
        viewModel.advertisingDevices.observe(viewLifecycleOwner) { devices ->
            advSource = devices.value.firstOrNull { it.latestAdvData.value?.address == genericDeviceId } ?: advSource
        }
        viewModel.connectionState.observe(viewLifecycleOwner) { }

        val composeView = viewBinding.composeView
        // Disposes the composition when the view lifecycle is destroyed, in step with the view
        // binding, rather than when the view is detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MaterialTheme {
                Content()
            }
        }
    }
}
