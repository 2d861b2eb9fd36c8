/*
 * Builds the notification screen's binding from a fragment's created view by looking up the tab
 * strip, the included toolbar and the pager in that order, and throws as soon as one of them is
 * absent.
 */
package com.pelrotix.halo.ui.notification

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pelrotix.halo.R
import app.ui.binding.AccountSettingsToolbarBinding
import com.pelrotix.halo.databinding.FragmentNotificationBinding

class NotificationBindingFactory : (Fragment) -> FragmentNotificationBinding {
    override fun invoke(fragment: Fragment): FragmentNotificationBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this may only
        // run after onCreateView has returned one.
        val view = fragment.requireView()
        // Id of the view that is looked up last, reported when it is missing
        var id = R.id.tab_layout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
        if (tabLayout != null) {
            id = R.id.toolbar
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            if (toolbarView != null) {
                val toolbarBinding = AccountSettingsToolbarBinding.bind(toolbarView)
                val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
                if (pager != null) {
                    view as LinearLayout
                    return FragmentNotificationBinding(tabLayout, toolbarBinding, pager)
                }
                id = R.id.view_pager
            }
        }
        // If the tab strip and toolbar exist but the pager does not, id was last set to
        // view_pager, so the message names the pager.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
