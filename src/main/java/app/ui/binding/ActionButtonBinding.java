/*
 * Holds a Button and a ConstraintLayout in final fields set by the constructor, with no root view
 * and no bind method.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionButtonBinding {
  public final Button actionButton;

  public final ConstraintLayout contentLayout;

  public ActionButtonBinding(Button actionButton, ConstraintLayout contentLayout) {
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
  }
}
