package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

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
}
