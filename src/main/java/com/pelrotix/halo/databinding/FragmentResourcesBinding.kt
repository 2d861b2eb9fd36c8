package com.pelrotix.halo.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ContactSupportBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/**
 * The views of fragment_resources, which ResourcesFragment looks up itself: the contact-support
 * footer, the toolbar, the tabs and their pages.
 */
class FragmentResourcesBinding(
    val tabHeader: ContactSupportBinding,
    val toolbar: MaterialToolbar,
    val tabs: TabLayout,
    val pager: ViewPager2
) : ViewBinding {
    override fun getRoot(): View = toolbar.rootView
}
