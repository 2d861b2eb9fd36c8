package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs one button with a toolbar. Both are stored exactly as passed in.
 */
public final class SimpleButtonToolbarBinding implements ViewBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final MaterialToolbar toolbar;

    public SimpleButtonToolbarBinding(@NonNull Button button,
            @NonNull MaterialToolbar toolbar) {
        this.button = button;
        this.toolbar = toolbar;
    }
}
