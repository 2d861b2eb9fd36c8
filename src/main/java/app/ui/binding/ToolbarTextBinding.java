/*
 * Holds a toolbar and two text views as final fields; the constructor assigns them and checks none
 * of them for null.
 */
package app.ui.binding;

import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;


public final class ToolbarTextBinding {
  public final MaterialToolbar toolbar;

  public final TextView firstText;

  public final TextView secondText;

  public ToolbarTextBinding(MaterialToolbar toolbar, TextView firstText, TextView secondText) {
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
