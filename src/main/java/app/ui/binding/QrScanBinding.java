/*
 * Bundles the views of a code scanning screen (a button, a loading spinner, a code scanner view
 * and a toolbar) as final fields set by the constructor, which does no lookups or null checks.
 */
package app.ui.binding;

import android.widget.Button;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.ui.views.LoadingSpinner;


public final class QrScanBinding {
  public final Button button;

  public final LoadingSpinner spinner;

  public final CodeScannerView scannerView;

  public final MaterialToolbar toolbar;

  public QrScanBinding(Button button, LoadingSpinner spinner, CodeScannerView scannerView,
      MaterialToolbar toolbar) {
    this.button = button;
    this.spinner = spinner;
    this.scannerView = scannerView;
    this.toolbar = toolbar;
  }
}
