package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a ComposeView with a toolbar. Both come from the constructor and are stored unchanged.
 */
public final class ComposeToolbarBinding implements ViewBinding {
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final MaterialToolbar toolbar;

    public ComposeToolbarBinding(@NonNull ComposeView composeView,
            @NonNull MaterialToolbar toolbar) {
        this.composeView = composeView;
        this.toolbar = toolbar;
    }
}
