/*
 * Pairs a LinearLayout root with a ConstraintLayout in final fields set only by the constructor,
 * with no view lookup of its own.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContainerBinding {
  public final LinearLayout rootView;

  public final ConstraintLayout contentLayout;

  public ContainerBinding(LinearLayout rootView, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }
}
