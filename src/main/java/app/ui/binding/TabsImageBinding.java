package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabsImageBinding implements ViewBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Tab layout comes before pager, the reverse of the field order. Swapping them fails to
     * compile because the types differ.
     */
    public TabsImageBinding(@NonNull Button actionButton, @NonNull ImageView imageView,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

}
