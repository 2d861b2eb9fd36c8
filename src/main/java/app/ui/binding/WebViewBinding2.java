/*
 * Binds a screen with an app bar, a loading spinner and a web view. bind first finds the included
 * app bar, searches inside it for its toolbar and wraps that toolbar in a ToolbarBinding3. It then
 * looks up the spinner and the web view. An absent view ends in a NullPointerException naming its
 * resource ID, and the app bar must be an AppBarLayout and the root a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.pelrotix.halo.R;
import com.pelrotix.halo.ui.views.LoadingSpinner;

import androidx.viewbinding.ViewBindings;

public final class WebViewBinding2 {
  public final ToolbarBinding3 toolbarBinding;

  public final LoadingSpinner spinner;

  public final WebView webView;

  public WebViewBinding2(ToolbarBinding3 toolbarBinding, LoadingSpinner spinner,
      WebView webView) {
    this.toolbarBinding = toolbarBinding;
    this.spinner = spinner;
    this.webView = webView;
  }

  public static WebViewBinding2 bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.editAccountDetails;
      View editAccountDetails = ViewBindings.findChildViewById(rootView, id);
      if (editAccountDetails == null) {
        break missingId;
      }
      // The included app bar must contain its toolbar.
      MaterialToolbar tbWebviewToolbar =
          (MaterialToolbar) ViewBindings.findChildViewById(editAccountDetails, R.id.tbWebviewToolbar);
      // This failure throws directly instead of breaking out, because id still holds
      // R.id.editAccountDetails and would name the wrong view. The toolbar is searched inside the
      // app bar, not the whole root.
      if (tbWebviewToolbar == null) {
        String missingToolbarId =
            editAccountDetails.getResources().getResourceName(R.id.tbWebviewToolbar);
        throw new NullPointerException("Missing required view with ID: ".concat(missingToolbarId));
      }
      // The cast comes after the toolbar check, so a missing toolbar is reported before a wrong
      // app bar type.
      AppBarLayout appBar = (AppBarLayout) editAccountDetails;
      ToolbarBinding3 binding_toolbarBinding = new ToolbarBinding3(tbWebviewToolbar);

      // A missing spinner is reported only if the app bar and its toolbar were both found.
      id = R.id.lsLoading;
      LoadingSpinner spinner = (LoadingSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.wvAccountDetails;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Fails if the root view has an unexpected type.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new WebViewBinding2(binding_toolbarBinding, spinner, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
