package app.ui.binding;

import android.widget.RadioButton;

import u6.a_2;

/**
 * Wraps a single RadioButton, assigned once through the constructor.
 */
public final class RadioBinding implements a_2 {
  public final RadioButton radioButton;

  public RadioBinding(RadioButton radioButton) {
    this.radioButton = radioButton;
  }
}
