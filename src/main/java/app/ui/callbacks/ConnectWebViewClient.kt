package app.ui.callbacks

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelrotix.halo.ui.connect.ConnectWebViewFragment

/** Shows the router page once it has loaded; every link opens in the same web view. */
class ConnectWebViewClient(private val fragment: ConnectWebViewFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The page can finish after the view is gone, so the binding is not touched then.
        if (fragment.viewCreated) {
            fragment.viewBinding.lsLoading.visibility = View.GONE
            fragment.viewBinding.wvAccountDetails.visibility = View.VISIBLE
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean = false
}
