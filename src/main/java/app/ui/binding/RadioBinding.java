/*
 * Wraps a single radio button as a final field set by the constructor.
 */
package app.ui.binding;

import android.widget.RadioButton;


public final class RadioBinding {
  public final RadioButton radioButton;

  public RadioBinding(RadioButton radioButton) {
    this.radioButton = radioButton;
  }
}
