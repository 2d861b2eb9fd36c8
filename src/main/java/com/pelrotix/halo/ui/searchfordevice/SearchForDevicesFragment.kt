package com.pelrotix.halo.ui.searchfordevice

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.norlator.FragmentListStateAdapter
import app.lornelin.BaseFragment
import app.devicesearch.ManufacturerDevicesFragment2 as ManufacturersFragment
import app.devicesearch.TabTitleBinder
import app.ui.binding.AccountSettingsToolbarBinding
import app.ui.binding.TabsPagerBinding
import app.ui.hub.HelpWifiNavListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.halo.R

/**
 * Tabs for searching devices by type or by manufacturer.
 */
class SearchForDevicesFragment :
    BaseFragment(R.layout.fragment_search_for_device_tabs) {
    /**
     * Binds by hand. The id variable always holds the view being checked, so the exception names
     * the first one missing. For example, if the tab layout and toolbar are found but the pager is
     * not, id ends as view_pager.
     */
    private val viewBinding by viewBinding<SearchForDevicesFragment, TabsPagerBinding> { fragment ->
        val view = fragment.requireView()
        var id = R.id.tab_layout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
        if (tabLayout != null) {
            id = R.id.toolbar
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            if (toolbarView != null) {
                val toolbarBinding = AccountSettingsToolbarBinding.bind(toolbarView)
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
                if (viewPager != null) {
                    // The root view must be a LinearLayout
                    view as LinearLayout
                    return@viewBinding TabsPagerBinding(tabLayout, toolbarBinding, viewPager)
                }
                id = R.id.view_pager
            }
        }
        // It is reached only when one of the three lookups returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /** Adapter for the pages behind the tabs. */
    private lateinit var notificationAdapter: FragmentListStateAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Page order must match tabNameList by index: page 0 is the categories page with the
        // device_types title, and page 1 is the manufacturers page.
        val tabFragmentList =
            listOf(CategoriesFragment(), ManufacturersFragment())
        // The adapter uses childFragmentManager and this fragment's lifecycle, so the page
        // fragments are owned by and nested under this one.
        notificationAdapter = FragmentListStateAdapter(
            tabFragmentList,
            childFragmentManager,
            lifecycle
        )
        val tabNameList =
            listOf(
                getString(R.string.device_types),
                getString(R.string.manufacturers)
            )
        viewBinding.run {
            vpSearchForDevice.adapter = notificationAdapter
            // attach must come after the pager has its adapter; TabLayoutMediator throws
            // IllegalStateException if the adapter is missing. TabTitleBinder gets the title list
            // to name each tab.
            TabLayoutMediator(
                tlSearchForDevice,
                vpSearchForDevice,
                TabTitleBinder(tabNameList)
            ).attach()
            layoutToolbar.toolbar.run {
                // The toolbar is the bound AccountSettingsToolbarBinding child; its back arrow
                // goes to HelpWifiNavListener with this fragment and 1.
                setNavigationOnClickListener(HelpWifiNavListener(this@SearchForDevicesFragment, 1))
                setTitle(R.string.search_for_device)
            }
        }
    }
}
