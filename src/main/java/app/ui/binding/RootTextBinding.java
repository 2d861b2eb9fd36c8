package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps its ConstraintLayout root alongside a single text view.
 */
public final class RootTextBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView textView;

  public RootTextBinding(ConstraintLayout root, TextView textView) {
    this.root = root;
    this.textView = textView;
  }
}
