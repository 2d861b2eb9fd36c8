/*
 * Pairs a ComposeView with a MaterialToolbar in two final fields set by the constructor; nothing
 * here looks up or replaces either view.
 */
package app.ui.binding;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ComposeAppBarBinding {

    public final ComposeView composeView;

    public final MaterialToolbar deHeaderDivider;

    public ComposeAppBarBinding(ComposeView composeView, MaterialToolbar deHeaderDivider) {
        this.composeView = composeView;
        this.deHeaderDivider = deHeaderDivider;
    }
}
