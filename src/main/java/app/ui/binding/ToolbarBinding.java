/*
 * Plain holder for one MaterialToolbar, filled only through its constructor.
 */
package app.ui.binding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding {
  public final MaterialToolbar toolbar;

  public ToolbarBinding(MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }
}
