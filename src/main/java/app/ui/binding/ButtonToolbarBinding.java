package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a button and a toolbar. There is no lookup or check.
 */
public final class ButtonToolbarBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final MaterialToolbar toolbar;

    public ButtonToolbarBinding(@NonNull Button button,
            @NonNull MaterialToolbar toolbar) {
        this.button = button;
        this.toolbar = toolbar;
    }
}
