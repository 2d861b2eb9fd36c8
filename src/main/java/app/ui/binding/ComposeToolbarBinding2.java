/*
 * Holds a ComposeView and a MaterialToolbar named divider, both fixed at construction; the class
 * has no lookup method of its own.
 */
package app.ui.binding;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ComposeToolbarBinding2 {

    public final ComposeView composeView;

    public final MaterialToolbar divider;

    public ComposeToolbarBinding2(ComposeView composeView, MaterialToolbar divider) {
        this.composeView = composeView;
        this.divider = divider;
    }
}
