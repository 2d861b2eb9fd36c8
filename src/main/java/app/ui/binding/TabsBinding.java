/*
 * Holds a nested HeaderBinding with a toolbar, TabLayout and ViewPager2, all final and set by the
 * constructor; the header's own views are reached through the tabHeader binding.
 */
package app.ui.binding;

import com.pelrotix.halo.databinding.HeaderBinding;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {

    public final HeaderBinding tabHeader;

    public final MaterialToolbar toolbar;

    public final TabLayout tabs;

    public final ViewPager2 pager;

    public TabsBinding(HeaderBinding tabHeader, MaterialToolbar toolbar, TabLayout tabs, ViewPager2 pager) {
        this.tabHeader = tabHeader;
        this.toolbar = toolbar;
        this.tabs = tabs;
        this.pager = pager;
    }

}
