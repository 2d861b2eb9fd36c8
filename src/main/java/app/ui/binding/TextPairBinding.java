/*
 * Plain holder pairing a ConstraintLayout root with two TextViews; with no bind method, callers
 * pass views they have already found to the constructor.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextPairBinding {
  public final ConstraintLayout rootLayout;

  public final TextView primaryText;

  public final TextView secondaryText;

  public TextPairBinding(ConstraintLayout rootLayout, TextView primaryText,
      TextView secondaryText) {
    this.rootLayout = rootLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
