/*
 * Shows device alerts and the account inbox as two tabs over a pager, under a toolbar. The binding
 * is made lazily from the view, the pager gets a state adapter over two child fragments, and a
 * mediator then links the tab strip to that pager.
 */
package com.pelrotix.halo.ui.notification

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import halo.ui.clicks.ToolbarNavClickListener
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.halo.R
import app.norlator.NorlaTorFragment
import app.norlator.AvatarAndTabCallbacks
import app.norlator.DeviceAlertsFragment
import app.norlator.FragmentListStateAdapter
import app.norlator.NotificationFragmentBase

class NotificationFragment : NotificationFragmentBase(R.layout.fragment_notification) {
    private lateinit var notificationAdapter: FragmentListStateAdapter
    private val viewBinding by viewBinding(NotificationBindingFactory())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbarBinding.apply {
            toolbar.setNavigationOnClickListener(ToolbarNavClickListener(toolbar, 1))
            toolbar.setTitle(R.string.notification)
        }

        // Pages appear in this list's order, and the labels below are listed in that same order.
        val fragments = listOf(DeviceAlertsFragment(), NorlaTorFragment())
        notificationAdapter =
            FragmentListStateAdapter(fragments, childFragmentManager, lifecycle)
        val tabLabel =
            listOf(
                getString(R.string.device_alert_label),
                getString(R.string.account_inbox_label)
            )
        viewBinding.pager.adapter = notificationAdapter

        val tabLayoutMediator =
            TabLayoutMediator(
                viewBinding.tabLayout,
                viewBinding.pager,
                AvatarAndTabCallbacks(tabLabel)
            )
        // attach throws IllegalStateException if the pager has no adapter yet, so it must come
        // after the adapter is set above.
        tabLayoutMediator.attach()
    }
}
