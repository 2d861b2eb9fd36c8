/*
 * Holds a row layout with its title and value text views, each final and set once through the
 * constructor without validation.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;


public final class TwoTextRowBinding {
  public final LinearLayout layout;

  public final TextView titleText;

  public final TextView valueText;

  public TwoTextRowBinding(LinearLayout layout, TextView titleText, TextView valueText) {
    this.layout = layout;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
