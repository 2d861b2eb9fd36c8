/*
 * Holds the resource search screen's views: a search field, tabs over a pager of results, the
 * toolbar and the contact-support footer binding.
 */
package com.pelrotix.halo.databinding

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ContactSupportBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

/** The views of fragment_resources_search, which ResourcesSearchFragment looks up itself. */
class FragmentResourcesSearchBinding(
    val lSupportFooter: ContactSupportBinding,
    val svResourceSearch: SearchView,
    val tbResources: MaterialToolbar,
    val tlResourceTabs: TabLayout,
    val vpResources: ViewPager2
) : ViewBinding {
    /**
     * As on the question page, the root is the toolbar's topmost ancestor through View.rootView,
     * so once attached the returned view can be the window's own root rather than this layout.
     */
    override fun getRoot(): View = tbResources.rootView
}
