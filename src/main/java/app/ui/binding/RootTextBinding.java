/*
 * Holds a constraint layout root and one text view, both final and assigned only through the
 * constructor.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


public final class RootTextBinding {
  public final ConstraintLayout root;

  public final TextView textView;

  public RootTextBinding(ConstraintLayout root, TextView textView) {
    this.root = root;
    this.textView = textView;
  }
}
