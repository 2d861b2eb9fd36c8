/*
 * Wraps a single MaterialToolbar in a final field set by the constructor.
 */
package app.ui.binding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding2 {
  public final MaterialToolbar toolbar;

  public ToolbarBinding2(MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }
}
