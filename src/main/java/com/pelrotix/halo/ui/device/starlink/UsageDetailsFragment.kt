/*
 * Shows one device's usage details in Compose, configured from navigation arguments. Three
 * argument-backed properties supply the device identifier, ICCID and start tab. onViewCreated
 * writes the first two into the view model's state, then selects the tab. The view is a
 * ComposeView rendering UsageDetailsContent inside AppTheme.
 */
package com.pelrotix.halo.ui.device.starlink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState
import com.pelrotix.halo.domain.device.starlink.UsageDetailsViewModel
import app.util2.LazyProperty as FragmentArgumentDelegate
import kotlinx.coroutines.flow.update
import app.starlink.UsageDetailsHiltFragment
import theme.AppTheme

class UsageDetailsFragment : UsageDetailsHiltFragment() {
    val viewModel: UsageDetailsViewModel by viewModels()

    // Arguments fall back to a default when missing and fail when stored with another type.
    private val deviceIdentifier: String by FragmentArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_DEVICE_ID) ?: ""
        // Null arguments and a missing key both yield an empty string, so only a non-String stored
        // value throws.
        if (value !is String) throw ClassCastException("Property $ARG_DEVICE_ID has different class type")
        value
    }
    private val iccid: String by FragmentArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_ICCID) ?: ""
        if (value !is String) throw ClassCastException("Property $ARG_ICCID has different class type")
        value
    }
    private val startTab: UsageDetailsState.UsagePeriod by FragmentArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(ARG_TAB) ?: UsageDetailsState.UsagePeriod.DAY
        // With no arguments the tab starts on DAY; the period must be stored as the enum itself,
        // not as its name string.
        if (value !is UsageDetailsState.UsagePeriod) throw ClassCastException("Property $ARG_TAB has different class type")
        value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to the
        // fragment itself.
        setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                UsageDetailsContent(this@UsageDetailsFragment, this@apply)()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three properties are read before the state update, so a wrongly typed argument
        // throws before any state changes.
        val tab = startTab
        val identifier = deviceIdentifier
        val simIccid = iccid
        viewModel.mutableState.update {
            it.copy(identifier = identifier, iccid = simIccid)
        }
        // The tab is selected only after the identifier and ICCID are already in state.
        viewModel.selectTab(tab)
    }

    companion object {
        private const val ARG_DEVICE_ID = "device_identifier"
        private const val ARG_ICCID = "iccid"
        private const val ARG_TAB = "START_TAB"
    }
}
