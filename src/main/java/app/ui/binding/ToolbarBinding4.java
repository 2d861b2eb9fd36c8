/*
 * Holds a single toolbar supplied by the caller; it looks nothing up.
 */
package app.ui.binding;

import com.google.android.material.appbar.MaterialToolbar;


public final class ToolbarBinding4 {
  public final MaterialToolbar toolbar;

  public ToolbarBinding4(MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }
}
