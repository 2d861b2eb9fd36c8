/*
 * Shows the Bluetooth finder's start screen as a Compose layout inside a view-bound layout, with a
 * scan icon and button above four setting rows and a toolbar. onViewCreated installs the
 * composition, wires the toolbar's navigation and menu listeners, logs the MAC address of each
 * saved device, then starts two device searches. The rows read settings flows from one
 * activity-scoped view model as Compose state, so they redraw when those flows emit. The searches
 * receive the other activity-scoped view model, so fragments of the same activity share that
 * instance.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.search

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentBluetoothSearchBinding
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderSettingsViewModel
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel
import com.pelrotix.halo.domain.utilities.btfinder.GenericDeviceSearch as DeviceSearch
import com.pelrotix.halo.domain.utilities.btfinder.PelrotixDeviceSearch
import components.Content
import app.auth.PrimaryButton
import logging.Logger2 as DeviceNameLogger
import app.ui.theme.getSecondaryColor
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding
import btsearch.FavoritesRow
import btsearch.HideNonConnectablesRow
import btsearch.HideUnnamedRow
import btsearch.NavigateToResultsAction
import btsearch.PelrotixSupportedRow
import app.home.HomeNavClickListener

/**
 * Passing the layout id to Fragment makes Fragment inflate it, and viewBinding only binds to that
 * inflated view.
 */
class BTFinderSearchFragment : Fragment(R.layout.fragment_bluetooth_search) {

    /**
     * The delegate binds to the fragment's view, so it is read only from onViewCreated onward,
     * once the view exists.
     */
    private val viewBinding by viewBinding(FragmentBluetoothSearchBinding::bind)

    /**
     * activityViewModels scopes both view models to the host activity, so each keeps its state
     * across this fragment's view recreations.
     */
    private val viewModel: BTFinderViewModel by activityViewModels()
    val settingsViewModel: BTFinderSettingsViewModel by activityViewModels()

    val navController: NavController by lazy {
        findNavController()
    }

    /**
     * Each collectAsState call subscribes to a settings StateFlow and returns a State, so a new
     * value recomposes only the readers of that State.
     */
    @Composable
    fun renderContent() {

        val isConnecting =
            settingsViewModel.isConnecting.collectAsState()

        val isAutoConnect =
            settingsViewModel.isAutoConnect.collectAsState()

        val isNotificationsEnabled =
            settingsViewModel.isNotificationsEnabled.collectAsState()

        val isLoggingEnabled =
            settingsViewModel.isLoggingEnabled.collectAsState()

        Column(horizontalAlignment = Alignment.CenterHorizontally) {

            // The top Box holds the centred icon and start button, 100 dp below the top edge.
            Box {
                Column(modifier = Modifier.align(Alignment.TopCenter), horizontalAlignment = Alignment.CenterHorizontally) {

                    Spacer(modifier = Modifier.height(100.dp))

                    Icon(
                        modifier = Modifier.size(86.dp),
                        painter = painterResource(id = R.drawable.ic_channel_scan),
                        contentDescription = "scan_icon",
                        tint = colorResource(R.color.brand_primary)
                    )

                    PrimaryButton(
                        modifier = Modifier.padding(32.dp),
                        text = stringResource(id = R.string.btf_start_scanning),
                        onClick =  NavigateToResultsAction(this@BTFinderSearchFragment),
                    )
                }
            }


            // This Box fills the remaining space with 75 dp of bottom padding, and its inner
            // Column is pinned to the bottom, so the rows sit above that gap.
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 75.dp)) {
                Column(modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp)) {

                    Divider(modifier = Modifier.background(getSecondaryColor()))

                    Content {
                        // Each row is built with the State object itself, not its current value,
                        // and is then invoked with (). Because it is built inside the composition,
                        // a new instance is created whenever this block recomposes.
                        PelrotixSupportedRow(
                            enabledState = isConnecting,
                            fragment = this@BTFinderSearchFragment
                        )()
                    }

                    Divider(modifier = Modifier.padding(start = 16.dp))

                    Content {
                        FavoritesRow(
                            enabledState = isAutoConnect,
                            fragment = this@BTFinderSearchFragment
                        )()
                    }

                    Divider(modifier = Modifier.padding(start = 16.dp))

                    Content {
                        HideNonConnectablesRow(
                            enabledState = isNotificationsEnabled,
                            fragment = this@BTFinderSearchFragment
                        )()
                    }

                    Divider(modifier = Modifier.padding(start = 16.dp))

                    Content {
                        HideUnnamedRow(
                            enabledState = isLoggingEnabled,
                            fragment = this@BTFinderSearchFragment
                        )()
                    }

                    Divider(modifier = Modifier.padding(start = 16.dp))
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewBinding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it
            // follows the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    renderContent()
                }
            }
        }

        viewBinding.tbDevices.apply {
            // The toolbar is named so the listeners below can be handed it explicitly.
            val toolbar = this
            setNavigationOnClickListener(
                HomeNavClickListener(
                    toolbar,
                    )
            )
            // Whatever takeAction returns becomes the listener's Boolean result, which tells the
            // toolbar whether the click was handled.
            setOnMenuItemClickListener {
                    MenuButton.takeAction(
                        menuItem = it,
                        toolbar = toolbar
                    )
            }

        }

        viewModel.apply {

            // This runs on the calling thread before the searches start, copying the saved devices
            // into a new list and logging one MAC address per device.
            preferencesStorage
                .savedDevices()
                .toMutableList()
                .forEach { DeviceNameLogger.log(it.macAddress) }

            // Both searches run on the main dispatcher (dispatchers.strings), which the results
            // screen reads their lists on, in the view model's scope, so they keep running after
            // this view is destroyed and are launched again on every onViewCreated.
            viewModelScope.launch(dispatchers.strings) {
               PelrotixDeviceSearch(viewModel)
            }

            // viewModelScope uses a supervisor job, so if one search fails, the other keeps
            // running.
            viewModelScope.launch(dispatchers.strings) {
                DeviceSearch(viewModel)
            }

        }

    }

}
