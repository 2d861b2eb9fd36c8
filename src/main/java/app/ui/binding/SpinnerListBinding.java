package app.ui.binding;

import com.pelrotix.halo.databinding.HeaderBinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.ui.views.LoadingSpinner;

import androidx.viewbinding.ViewBinding;

/**
 * Combines a nested header binding with a spinner, list and toolbar. It is built only through the
 * constructor, which stores each argument unchanged.
 */
public final class SpinnerListBinding implements ViewBinding {
    @NonNull
    public final HeaderBinding headerBinding;

    @NonNull
    public final LoadingSpinner spinner;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    public SpinnerListBinding(@NonNull HeaderBinding headerBinding,
            @NonNull LoadingSpinner spinner, @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolbar) {
        this.headerBinding = headerBinding;
        this.spinner = spinner;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
