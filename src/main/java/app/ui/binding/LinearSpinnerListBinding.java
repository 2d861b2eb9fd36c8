package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotix.halo.ui.views.LoadingSpinner;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a LinearLayout container with a spinner and a list. It is filled only by the constructor.
 */
public final class LinearSpinnerListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LoadingSpinner spinner;

    @NonNull
    public final RecyclerView recyclerView;

    public LinearSpinnerListBinding(@NonNull LinearLayout container,
            @NonNull LoadingSpinner spinner, @NonNull RecyclerView recyclerView) {
        this.container = container;
        this.spinner = spinner;
        this.recyclerView = recyclerView;
    }
}
