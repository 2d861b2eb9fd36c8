package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import u6.a_2;

/**
 * Keeps its ConstraintLayout root alongside a single text view.
 */
public final class RootTextBinding implements a_2 {
  public final ConstraintLayout root;

  public final TextView textView;

  public RootTextBinding(ConstraintLayout root, TextView textView) {
    this.root = root;
    this.textView = textView;
  }
}
