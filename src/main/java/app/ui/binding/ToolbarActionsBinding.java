package app.ui.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Plain holder for a button, a toolbar and two text views. There is no bind method, so callers
 * must supply every view non-null.
 */
public final class ToolbarActionsBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    public ToolbarActionsBinding(@NonNull Button actionButton,
            @NonNull MaterialToolbar toolbar, @NonNull TextView titleView,
            @NonNull TextView subtitleView) {
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
