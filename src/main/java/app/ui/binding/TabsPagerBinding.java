package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import android.view.View;
import androidx.viewbinding.ViewBinding;


public final class TabsPagerBinding implements ViewBinding {
    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Parameters come in the order toolbar, tabs, pager, which differs from the field order. Pass
     * arguments in this order.
     */
    public TabsPagerBinding(@NonNull MaterialToolbar toolbar, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 pager) {
        this.pager = pager;
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
    }

    /** The toolbar's own binding, when the layout includes the account-settings toolbar. */
    private AccountSettingsToolbarBinding layoutToolbar;

    /** The device-search tabs: tabs, the included toolbar, then the pager, as the screen finds them. */
    public TabsPagerBinding(@NonNull TabLayout tabLayout, @NonNull AccountSettingsToolbarBinding layoutToolbar,
            @NonNull ViewPager2 pager) {
        this(layoutToolbar.toolbar, tabLayout, pager);
        this.layoutToolbar = layoutToolbar;
    }

    public AccountSettingsToolbarBinding getLayoutToolbar() {
        return layoutToolbar;
    }

    public TabLayout getTlSearchForDevice() {
        return tabLayout;
    }

    public ViewPager2 getVpSearchForDevice() {
        return pager;
    }

    /** The root: the views are its direct children. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) tabLayout.getParent();
    }
}
