/*
 * Holds a root ConstraintLayout, two inner ConstraintLayouts and a MaterialToolbar as final
 * fields. The constructor sets them once and takes them already found, so no lookup happens here.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class LayoutToolbarBinding {
  /**
   * The top of the bound tree, kept apart from the two inner layouts passed alongside it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  public LayoutToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.toolbar = toolbar;
  }
}
