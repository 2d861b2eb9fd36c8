package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps one nested CameraDetailBinding, set once through the constructor.
 */
public final class ChildHolderBinding implements ViewBinding {
  public final CameraDetailBinding child;

  public ChildHolderBinding(CameraDetailBinding child) {
    this.child = child;
  }
}
