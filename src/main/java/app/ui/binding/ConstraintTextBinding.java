package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root with title and message texts. It is filled only by the
 * constructor.
 */
public final class ConstraintTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView messageView;

    public ConstraintTextBinding(@NonNull ConstraintLayout root, @NonNull TextView titleView,
            @NonNull TextView messageView) {
        this.root = root;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
