/*
 * Groups the notification screen's tabs, its toolbar binding and the pager that holds its pages.
 */
package com.pelrotix.halo.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.AccountSettingsToolbarBinding
import com.google.android.material.tabs.TabLayout

/**
 * The views of fragment_notification, which NotificationBindingFactory looks up itself.
 */
class FragmentNotificationBinding(
    val tabLayout: TabLayout,
    val toolbarBinding: AccountSettingsToolbarBinding,
    val pager: ViewPager2
) : ViewBinding {
    /**
     * The root is read from the pager's parent on each call, so the pager must sit directly in the
     * root layout, or the cast fails.
     */
    override fun getRoot(): View = pager.parent as View
}
