package app.ui.binding;

import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single RadioButton, assigned once through the constructor.
 */
public final class RadioBinding implements ViewBinding {
  public final RadioButton radioButton;

  public RadioBinding(RadioButton radioButton) {
    this.radioButton = radioButton;
  }
}
