/*
 * Holds a compose view and a material toolbar as final references, set once by the constructor
 * with no lookups or checks.
 */
package app.ui.binding;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;


public final class ComposeAppBarBinding2 {
  public final ComposeView composeView;

  public final MaterialToolbar toolbar;

  public ComposeAppBarBinding2(ComposeView composeView, MaterialToolbar toolbar) {
    this.composeView = composeView;
    this.toolbar = toolbar;
  }
}
