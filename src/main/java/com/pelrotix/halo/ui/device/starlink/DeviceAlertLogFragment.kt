package com.pelrotix.halo.ui.device.starlink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.viewModelScope
import app.starlink.AlertLogHiltFragment
import com.pelrotix.halo.domain.notification.refreshAlerts
import kotlinx.coroutines.launch
import com.pelrotix.halo.domain.notification.DeviceAlertViewModel
import theme.AppTheme

/**
 * The alert log of a device, opened from the notifications flow: the device's alerts as the alert
 * view model holds them, loaded from the alert service for the device the flow names; back
 * leaves, an alert opens its details.
 */
class DeviceAlertLogFragment : AlertLogHiltFragment() {
    val viewModel: DeviceAlertViewModel by activityViewModels()

    /** Resolved on first use, once the fragment sits in its navigation host. */
    val navController: NavController by lazy { findNavController() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                DeviceAlertLogContent(viewModel.uiState.collectAsState(), this@DeviceAlertLogFragment)()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewModelScope.launch { viewModel.refreshAlerts(arguments?.getString("device_identifier").orEmpty()) }
    }
}
