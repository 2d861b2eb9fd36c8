/*
 * Pairs a Compose host view with the MaterialToolbar that is the root of its layout, and the
 * constructor fixes both references.
 */
package app.ui.binding;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ComposeToolbarAltBinding {

  public final ComposeView composeView;

  public final MaterialToolbar rootLayout;

  public ComposeToolbarAltBinding(ComposeView composeView, MaterialToolbar rootLayout) {
    this.composeView = composeView;
    this.rootLayout = rootLayout;
  }

}
