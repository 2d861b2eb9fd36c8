package app.ui.binding;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only the toolbar given; it has no bind step and no null check.
 */
public final class ToolbarBinding4 implements ViewBinding {
  public final MaterialToolbar toolbar;

  public ToolbarBinding4(MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }
}
