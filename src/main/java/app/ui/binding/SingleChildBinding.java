/*
 * Holds one nested design-system toolbar binding, assigned once by the constructor.
 */
package app.ui.binding;


public final class SingleChildBinding {
  public final DesignSystemToolbarBinding child;

  public SingleChildBinding(DesignSystemToolbarBinding child) {
    this.child = child;
  }
}
