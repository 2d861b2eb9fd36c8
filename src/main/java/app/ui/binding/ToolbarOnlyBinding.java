/*
 * Wraps just a MaterialToolbar supplied by the caller, with no lookup or checking.
 */
package app.ui.binding;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;


public final class ToolbarOnlyBinding {
    @NonNull
    public final MaterialToolbar toolbar;

    public ToolbarOnlyBinding(@NonNull MaterialToolbar toolbar) {
        this.toolbar = toolbar;
    }
}
