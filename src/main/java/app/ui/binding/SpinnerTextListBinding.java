package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotix.halo.ui.views.LoadingSpinner;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a spinner, a list, and title and message texts. No lookup happens here, so the caller
 * supplies all four non-null views.
 */
public final class SpinnerTextListBinding implements ViewBinding {
    @NonNull
    public final LoadingSpinner spinner;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView messageView;

    public SpinnerTextListBinding(@NonNull LoadingSpinner spinner,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleView,
            @NonNull TextView messageView) {
        this.spinner = spinner;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
