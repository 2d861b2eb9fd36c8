/*
 * Builds a developer settings screen that reads stored preferences through the view model, shows
 * them in switches and a slider, and then attaches a listener object to each control. All initial
 * values are assigned before any listener is registered, so filling in the saved state does not
 * run the listeners. Each listener receives this fragment, and the dashboard-empty one also
 * receives the binding, so they can reach the view model and views. The custom tabs control also
 * depends on whether a custom tabs intent can be built on this device.
 */
package com.pelrotix.halo.ui.devtools

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.devtools.DevToolsViewModel
import com.pelrotix.halo.databinding.DevToolsBinding
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.FragmentClickListener
import app.ui.callbacks.FragmentNavClickListener
import app.ui.callbacks.HomeFragmentClickListener
import devtools.BaseDevToolsFragment
import devtools.CustomTabsToggleListener
import devtools.DashboardEmptyToggleListener
import devtools.DevToolsClickListener
import devtools.FirstLaunchToggleListener
import devtools.RecentDevicesAmountSlider
import devtools.WelcomeCardToggleListener
import app.util2.CustomTabsHelper

class DevToolsFragment : BaseDevToolsFragment(R.layout.fragment_dev_tools) {

    private val viewBinding: DevToolsBinding by viewBinding(DevToolsBinding::bind)
    /**
     * Holds the preferences storage that every initial control value below is read from.
     */
    val viewModel: DevToolsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.toolbar.apply {
            setNavigationOnClickListener(ActionClickListener(this@DevToolsFragment, 1))
            setTitle(R.string.dev_tools)
        }

        // A missing key counts as a non-empty dashboard.
        val isEmpty = viewModel.preferencesStorage.preferences.getBoolean("IS_DASHBOARD_EMPTY", false) == true
        viewBinding.switchIsEmpty.isChecked = isEmpty

        // A missing key gives 3, the slider's upper bound.
        val savedAmount = viewModel.preferencesStorage.preferences.getInt("RECENT_DEVICES_AMOUNT", 3) ?: 3
        viewBinding.sliderRecentDevices.apply {
            value = savedAmount.toFloat()
            valueFrom = 0f
            valueTo = 3f
            // Reads the same flag as the switch above, so an empty dashboard starts with the
            // slider disabled.
            isEnabled = viewModel.preferencesStorage.preferences.getBoolean("IS_DASHBOARD_EMPTY", false) != true
        }
        viewBinding.tvSliderMin.text = 0.toString() //lowest value
        viewBinding.tvSliderMax.text = 3.toString() //highest value

        // A missing key counts as a first launch, so the switch starts checked.
        val isFirstLaunch = viewModel.preferencesStorage.preferences.getBoolean("IS_FIRST_LAUNCH", true)
        viewBinding.switchIsFirstLaunch.isChecked = isFirstLaunch == true

        val welcomeCardClosed = viewModel.preferencesStorage.preferences.getBoolean("IS_WELCOME_CARD_CLOSED", false) ?: false
        viewBinding.switchIsWelcomeCardClosed.isChecked = welcomeCardClosed

        // The custom tabs switch is only usable when a custom tabs intent can be built
        val ctIntent = CustomTabsHelper.buildCustomTabsIntent(requireContext(), showToolbar = true)
        val customTabsAvailable = ctIntent != null
        viewBinding.smCustomTabs.apply {
            isEnabled = customTabsAvailable
            // With an intent and no stored value, the switch starts checked; without an intent, it
            // is unchecked whatever is stored.
            isChecked = customTabsAvailable && viewModel.preferencesStorage.preferences.getBoolean("CUSTOM_TABS_ENABLED", true) != false
        }
        // The hint is shown exactly when the switch is disabled.
        viewBinding.tvCustomTabsHint.isVisible = !customTabsAvailable

        // Registered only after the initial values are set, so those assignments do not fire these
        // listeners.
        viewBinding.switchIsEmpty.setOnCheckedChangeListener(DashboardEmptyToggleListener(this, viewBinding))
        viewBinding.sliderRecentDevices.addOnChangeListener(RecentDevicesAmountSlider(this))
        viewBinding.switchIsFirstLaunch.setOnCheckedChangeListener(FirstLaunchToggleListener(this))
        viewBinding.switchIsWelcomeCardClosed.setOnCheckedChangeListener(WelcomeCardToggleListener(this))
        viewBinding.smCustomTabs.setOnCheckedChangeListener(CustomTabsToggleListener(this))
        viewBinding.btnSendError.setOnClickListener(HomeFragmentClickListener(this, 1))
        viewBinding.btnBreakAccessToken.setOnClickListener(DevToolsClickListener(this, 0))
        viewBinding.btnBreakRefreshToken.setOnClickListener(FragmentNavClickListener(this, 1))
        viewBinding.btnOpenWebDemo.setOnClickListener(FragmentClickListener(this, 1))
    }
}
