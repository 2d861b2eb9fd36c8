/*
 * Groups a TabLayout, an AccountSettingsToolbarBinding held in the field pagerAdapter, and a
 * ViewPager2, all supplied through the constructor with no lookup of its own.
 */
package app.ui.binding;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;


public final class TabsPagerBinding2 {
  public final TabLayout tabLayout;

  public final AccountSettingsToolbarBinding pagerAdapter;

  public final ViewPager2 viewPager;

  public TabsPagerBinding2(TabLayout tabLayout,
      AccountSettingsToolbarBinding pagerAdapter, ViewPager2 viewPager) {
    this.tabLayout = tabLayout;
    this.pagerAdapter = pagerAdapter;
    this.viewPager = viewPager;
  }
}
