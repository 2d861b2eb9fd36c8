/*
 * Holds a toolbar, a tab strip and a ViewPager2 passed in by the caller; it performs no lookup and
 * has no bind method, so the caller must supply all three views.
 */
package app.ui.binding;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;


public final class MainTabsBinding {
  public final MaterialToolbar toolbar;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  public MainTabsBinding(MaterialToolbar toolbar, TabLayout tabLayout,
      ViewPager2 viewPager) {
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
