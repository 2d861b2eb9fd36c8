package app.ui.binding;

import u6.a_2;

/**
 * Wraps exactly one nested DesignSystemToolbarBinding, set once through the constructor.
 */
public final class SingleChildBinding implements a_2 {
  public final DesignSystemToolbarBinding child;

  public SingleChildBinding(DesignSystemToolbarBinding child) {
    this.child = child;
  }
}
