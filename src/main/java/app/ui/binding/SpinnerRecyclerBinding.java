package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.ui.views.LoadingSpinner;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a spinner, a list, a toolbar and a title. There is no bind method, so every view comes
 * from the caller non-null.
 */
public final class SpinnerRecyclerBinding implements ViewBinding {
    @NonNull
    public final LoadingSpinner spinner;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleView;

    public SpinnerRecyclerBinding(@NonNull LoadingSpinner spinner,
            @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
            @NonNull TextView titleView) {
        this.spinner = spinner;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
}
