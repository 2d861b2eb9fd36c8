package app.ui.binding;

import u6.a_2;

/**
 * Wraps one nested CameraDetailBinding, set once through the constructor.
 */
public final class ChildHolderBinding implements a_2 {
  public final CameraDetailBinding child;

  public ChildHolderBinding(CameraDetailBinding child) {
    this.child = child;
  }
}
