/*
 * Holds a linear progress indicator, a RoundedInputView and a toolbar in final fields set once by
 * the constructor; it has no bind method, so whoever builds it must find the views.
 */
package app.ui.binding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelrotix.halo.ui.views.RoundedInputView;

public final class ProgressInputBinding {
  public final LinearProgressIndicator progressIndicator;

  public final RoundedInputView inputView;

  public final MaterialToolbar toolbar;

  public ProgressInputBinding(LinearProgressIndicator progressIndicator,
      RoundedInputView inputView, MaterialToolbar toolbar) {
    this.progressIndicator = progressIndicator;
    this.inputView = inputView;
    this.toolbar = toolbar;
  }
}
