/*
 * Exposes a loading spinner, a RecyclerView and two TextViews as a ViewBinding, and derives its
 * root from where the list sits instead of storing one.
 */
package app.ui.binding;

import android.widget.TextView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotix.halo.ui.views.LoadingSpinner;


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

    /** The layout root that holds the list. */
    @NonNull
    @Override
    public View getRoot() {
        // The parent is read on every call, so the result follows the list if it is moved and is
        // only meaningful once the list is attached; before that, getParent() returns null.
        return (View) recyclerView.getParent();
    }
}
