package app.ui.binding;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single toolbar and is constructed directly, with no bind method.
 */
public final class ToolbarOnlyBinding implements ViewBinding {
    @NonNull
    public final MaterialToolbar toolbar;

    public ToolbarOnlyBinding(@NonNull MaterialToolbar toolbar) {
        this.toolbar = toolbar;
    }
}
