package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a list and two text views. There is no bind method, so instances come only from the
 * constructor.
 */
public final class RecyclerTitleBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    public RecyclerTitleBinding(@NonNull RecyclerView recyclerView, @NonNull TextView titleView,
            @NonNull TextView subtitleView) {
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
