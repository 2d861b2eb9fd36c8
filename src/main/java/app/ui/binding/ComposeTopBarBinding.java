/*
 * Keeps a ComposeView and the MaterialToolbar field buscarHeaderDivider, both final and set only
 * by the constructor, for callers that already hold these views.
 */
package app.ui.binding;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ComposeTopBarBinding {

    public final ComposeView composeView;

    public final MaterialToolbar buscarHeaderDivider;

    public ComposeTopBarBinding(ComposeView composeView, MaterialToolbar buscarHeaderDivider) {
        this.composeView = composeView;
        this.buscarHeaderDivider = buscarHeaderDivider;
    }
}
