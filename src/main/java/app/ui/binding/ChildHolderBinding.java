/*
 * Holds one nested camera detail binding, set once by the constructor.
 */
package app.ui.binding;


public final class ChildHolderBinding {
  public final CameraDetailBinding child;

  public ChildHolderBinding(CameraDetailBinding child) {
    this.child = child;
  }
}
