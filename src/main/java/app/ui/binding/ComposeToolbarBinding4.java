/*
 * Pairs a compose view with a material toolbar; the constructor stores both as final fields
 * without lookups or null checks.
 */
package app.ui.binding;

import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;


public final class ComposeToolbarBinding4 {
  public final ComposeView composeView;

  public final MaterialToolbar toolbar;

  public ComposeToolbarBinding4(ComposeView composeView, MaterialToolbar toolbar) {
    this.composeView = composeView;
    this.toolbar = toolbar;
  }
}
