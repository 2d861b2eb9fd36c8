/*
 * Builds a settings screen: a toolbar from the XML layout handles back and menu navigation, and a
 * ComposeView hosts the rest. Six on/off options are read from and written to state flows on the
 * activity-scoped BTFinderSettingsViewModel. Each switch tap writes its flow, and the new value
 * flows back through collectAsState to redraw the switch. Two rows show device counts taken from
 * BTFinderViewModel's deviceManager. Three rows open other destinations through the fragment's
 * NavController. onViewCreated wires the toolbar and installs Content, so the Compose part exists
 * only after the view has been created.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.settings

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.onNavDestinationSelected
import by.kirich1409.viewbindingdelegate.viewBinding
import colors.primary54Color
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentBTFinderSettingsBinding
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderSettingsViewModel
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel
import components.ListDivider
import components.sectionStyle
import typography.appFontFamily

/**
 * Passing the layout id to the Fragment constructor makes the base class inflate it, so
 * onViewCreated receives a view that already holds tbDevices and composeView.
 */
class BTFinderSettingsFragment : Fragment(R.layout.fragment_b_t_finder_settings) {

    /**
     * Binds the already inflated view through the generated bind function; it is only touched from
     * onViewCreated, after the view exists.
     */
    private val viewBinding by viewBinding(FragmentBTFinderSettingsBinding::bind)

    /**
     * activityViewModels scopes this instance to the host activity, so toggles written here stay
     * visible to other fragments of that activity after this screen closes.
     */
    private val viewModel by activityViewModels<BTFinderSettingsViewModel>()

    /**
     * Also activity-scoped, so the device lists counted below are the same ones the rest of the
     * activity works with.
     */
    private val btfViewModel by activityViewModels<BTFinderViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbDevices.run {
            // Back arrow pops to the previous destination instead of finishing the activity.
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            // onNavDestinationSelected navigates to the destination whose id equals the menu item
            // id and returns whether it did, which becomes the listener's handled result.
            setOnMenuItemClickListener { it.onNavDestinationSelected(findNavController()) }
        }
        viewBinding.composeView.run {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, so the composition lives exactly as long as the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    // The qualifier names the fragment's own Content explicitly from inside the
                    // nested composable lambdas.
                    this@BTFinderSettingsFragment.Content()
                }
            }
        }
    }

    /**
     * Runs on every recomposition: it snapshots all six flags and both counts, then lays out a log
     * link, a scanning section with two navigation rows and a logging section with six switches.
     */
    @Composable
    fun Content() {

        // Reads the delegated property once per composition; the switch callbacks below capture
        // this local.
        val viewModel = viewModel

        // The no-argument collectAsState works only on a StateFlow. It starts from the flow's
        // current value and triggers a recomposition on each later emission; the five lines below
        // work the same way.
        val isAutoReconnect by viewModel.isAutoReconnect.collectAsState()
        val isDebugMode by viewModel.isDebugMode.collectAsState()
        val isFilterEnabled by viewModel.isFilterEnabled.collectAsState()
        val isBackgroundScan by viewModel.isBackgroundScan.collectAsState()
        val isShowRssi by viewModel.isShowRssi.collectAsState()
        val isLowPower by viewModel.isLowPower.collectAsState()

        val btfViewModel = btfViewModel

        // Device counts are read directly on each composition, not observed
        val favoritesCount = btfViewModel.deviceManager.savedDevices.toMutableList().size
        // toMutableList copies the collection and size counts the copy. The second row's count
        // comes from discoveredDevices, while favoritesCount comes from savedDevices; with three
        // entries, "3" is formatted into btf_device_count.
        val ignoredCount = btfViewModel.deviceManager.discoveredDevices.toMutableList().size

        // One colour shared by the chevron tints and the section header text.
        val defaultIconColor = primary54Color

        // Scrolling wraps the whole column, so every section scrolls together; rememberScrollState
        // keeps the position across recompositions.
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // Because padding comes before clickable in the chain, the touch and ripple area is
            // the padded-in region, not the outer edge.
            Row(
                modifier = Modifier
                    .sectionStyle()
                    .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
                    .clickable {
                        // Navigates by destination id using the fragment's NavController, the same
                        // one the toolbar uses.
                        findNavController().navigate(R.id.cyriLioLogFragment)
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = stringResource(id = R.string.btf_log),
                    color = colorResource(id = R.color.primaryB_87),
                    fontFamily = appFontFamily())
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24),
                    contentDescription = stringResource(id = R.string.btf_chevron_icon),
                    tint = primary54Color,
                    modifier = Modifier.size(32.dp)
                )
            }
            // Section header, indented further than the rows beneath it.
            Text(text = stringResource(id = R.string.btf_scanning_upper),
                modifier = Modifier.padding(start = 32.dp, top = 40.dp, bottom = 8.dp),
                color = primary54Color)

            // sectionStyle is applied once to the column, so both rows and the divider share one
            // section background.
            Column(modifier = Modifier.sectionStyle()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .clickable {
                            // Same navigation pattern as the log row, here to the favorites
                            // destination.
                            findNavController().navigate(R.id.cyriLioFavoritesFragment)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.btf_favorites),
                        color = colorResource(id = R.color.primaryB_87),
                        fontFamily = appFontFamily())
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // btf_device_count takes the count as a format argument; favoritesCount is
                        // fixed for this composition.
                        Text(text = stringResource(id = R.string.btf_device_count, favoritesCount),
                            color = colorResource(id = R.color.primaryB_87),
                            fontFamily = appFontFamily())
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24),
                            contentDescription = stringResource(id = R.string.btf_chevron_icon),
                            tint = defaultIconColor,
                            modifier = Modifier.size(32.dp)
                        )
                    }
                }
                ListDivider()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .clickable {
                            // Opens the ignored-devices destination; its count beside it is
                            // ignoredCount.
                            findNavController().navigate(R.id.cyriLioIgnoredFragment)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.btf_ignored_devices),
                        color = colorResource(id = R.color.primaryB_87),
                        fontFamily = appFontFamily())
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // This Text passes no color, so it takes the default content colour from
                        // MaterialTheme.
                        Text(text = stringResource(id = R.string.btf_device_count, ignoredCount),
                            fontFamily = appFontFamily())
                        Icon(
                            painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24),
                            contentDescription = stringResource(id = R.string.btf_chevron_icon),
                            tint = defaultIconColor,
                            modifier = Modifier.size(32.dp)
                        )
                    }
                }
            }
            Text(text = stringResource(id = R.string.btf_logging_upper),
                color = defaultIconColor,
                modifier = Modifier.padding(start = 32.dp, top = 40.dp, bottom = 8.dp)
                )

            // Six switch rows, each separated by ListDivider, make up the logging section.
            Column(modifier = Modifier.sectionStyle()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.btf_adv_data), color = colorResource(id = R.color.primaryB_87), fontFamily = appFontFamily())
                    // The Switch keeps no state of its own. The callback ignores the value it is
                    // passed and writes the negation of the value captured at composition: false
                    // becomes true, the flow emits, and the recomposition shows the switch as
                    // checked.
                    Switch(checked = isAutoReconnect,
                        onCheckedChange = {
                            viewModel.isAutoReconnect.value = !isAutoReconnect
                        })
                }
                ListDivider()

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.btf_connection_events), color = colorResource(id = R.color.primaryB_87), fontFamily = appFontFamily())
                    // Same toggle pattern; the btf_connection_events label drives isDebugMode.
                    Switch(checked = isDebugMode,
                        onCheckedChange = {
                            viewModel.isDebugMode.value = !isDebugMode
                        })
                }
                ListDivider()

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.btf_disconnection_events), color = colorResource(id = R.color.primaryB_87), fontFamily = appFontFamily())
                    // Same toggle pattern; the btf_disconnection_events label drives
                    // isFilterEnabled.
                    Switch(checked = isFilterEnabled,
                        onCheckedChange = {
                            viewModel.isFilterEnabled.value = !isFilterEnabled
                        })
                }
                ListDivider()

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.btf_notification_events), color = colorResource(id = R.color.primaryB_87), fontFamily = appFontFamily())
                    // Same toggle pattern; the btf_notification_events label drives
                    // isBackgroundScan.
                    Switch(checked = isBackgroundScan,
                        onCheckedChange = {
                            viewModel.isBackgroundScan.value = !isBackgroundScan
                        })
                }
                ListDivider()

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.btf_gatt_discovery_events), color = colorResource(id = R.color.primaryB_87), fontFamily = appFontFamily())
                    // Same toggle pattern; the btf_gatt_discovery_events label drives isShowRssi.
                    Switch(checked = isShowRssi,
                        onCheckedChange = {
                            viewModel.isShowRssi.value = !isShowRssi
                        })
                }
                ListDivider()

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = stringResource(id = R.string.btf_rssi_updates), color = colorResource(id = R.color.primaryB_87), fontFamily = appFontFamily())
                    // Last switch, with no divider after it; the btf_rssi_updates label drives
                    // isLowPower.
                    Switch(checked = isLowPower,
                        onCheckedChange = {
                            viewModel.isLowPower.value = !isLowPower
                        })
                }
            }
        }
    }

}
