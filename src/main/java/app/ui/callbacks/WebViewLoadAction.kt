/*
 * Once a Connect is available, sets up the account-details WebView of ConnectWebViewFragment and
 * loads a page from the device's address. JavaScript, automatic images and DOM storage are
 * enabled, and ConnectWebViewClient receives page callbacks. fragment.url picks the page: "home",
 * "data", or "start" and "update", which load the same page. The view model's username fills a
 * login query parameter.
 */
package app.ui.callbacks

import com.pelrotix.WDAL.devices.connect.Connect
import com.pelrotix.halo.ui.connect.ConnectWebViewFragment
import android.webkit.WebChromeClient

class WebViewLoadAction(
  private val fragment: ConnectWebViewFragment,
) : Function1<Connect?, Unit> {
  override fun invoke(connect: Connect?) {
    // With a null Connect the WebView is left untouched.
    if (connect != null) {
      val address = connect.address
      val viewModel = fragment.viewModel
      val username = viewModel.username
      val webView = fragment.viewBinding.wvAccountDetails
      val settings = webView.settings
      webView.isVerticalScrollBarEnabled = true
      settings.javaScriptEnabled = true
      settings.loadsImagesAutomatically = true
      settings.domStorageEnabled = true
      // 0 is the fully transparent ARGB colour.
      webView.setBackgroundColor(0)
      webView.webChromeClient = WebChromeClient()
      webView.webViewClient = ConnectWebViewClient(fragment)

      // Any url value other than the four listed returns from invoke before loadUrl, so nothing is
      // loaded.
      webView.loadUrl(
        when(fragment.url){
          "home" -> "http://$address/cgi-bin/luci/themes/pelrotix2/index.htm?luci_username=admin&luci_password=$username"
          "start" -> "http://$address/cgi-bin/luci/themes/pelrotix2/flashops.htm?luci_username=admin&luci_password=$username"
          "data" -> "http://$address/cgi-bin/luci/themes/pelrotix2/dataplan.htm?luci_username=admin&luci_password=$username"
          "update" -> "http://$address/cgi-bin/luci/themes/pelrotix2/flashops.htm?luci_username=admin&luci_password=$username"
          else -> return
        }
      )
    }
  }
}
