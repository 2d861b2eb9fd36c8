/*
 * Combines a nested linked-account binding with a loading spinner and a toolbar; the constructor
 * stores all three as final fields and performs no lookups or null checks.
 */
package app.ui.binding;

import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.ui.views.LoadingSpinner;


public final class SpinnerToolbarBinding {
  public final LinkedAccountBinding content;

  public final LoadingSpinner spinner;

  public final MaterialToolbar toolbar;

  public SpinnerToolbarBinding(LinkedAccountBinding content, LoadingSpinner spinner,
      MaterialToolbar toolbar) {
    this.content = content;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }
}
