/*
 * Pairs a WebView with a LoadingSpinner, and the constructor stores both as final fields with the
 * spinner passed first.
 */
package app.ui.binding;

import android.webkit.WebView;

import com.pelrotix.halo.ui.views.LoadingSpinner;

public final class WebViewBinding {

  public final LoadingSpinner loadingSpinner;

  public final WebView webView;

  public WebViewBinding(LoadingSpinner loadingSpinner, WebView webView) {
    this.loadingSpinner = loadingSpinner;
    this.webView = webView;
  }

}
