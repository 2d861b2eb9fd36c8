/*
 * Groups a toolbar, a tab layout and a ViewPager2 as final fields; the constructor only assigns
 * them and does no lookups or checks.
 */
package app.ui.binding;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;


public final class TabPagerBinding {
  public final MaterialToolbar toolbar;

  public final TabLayout tabs;

  public final ViewPager2 pager;

  public TabPagerBinding(MaterialToolbar toolbar, TabLayout tabs, ViewPager2 pager) {
    this.toolbar = toolbar;
    this.tabs = tabs;
    this.pager = pager;
  }
}
