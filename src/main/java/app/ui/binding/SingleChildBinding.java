package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps exactly one nested DesignSystemToolbarBinding, set once through the constructor.
 */
public final class SingleChildBinding implements ViewBinding {
  public final DesignSystemToolbarBinding child;

  public SingleChildBinding(DesignSystemToolbarBinding child) {
    this.child = child;
  }
}
