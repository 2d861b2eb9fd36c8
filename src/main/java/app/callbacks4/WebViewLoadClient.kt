/*
 * WebViewClient for the account web view that replaces the loading indicator with the page once
 * loading finishes.
 */
package app.callbacks4

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelrotix.halo.ui.wfr.WFRWebViewFragment

class WebViewLoadClient(private val fragment: WFRWebViewFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Page loads can finish after the fragment's view is gone, so the binding is touched only
        // while the view is active.
        if (fragment.isViewActive) {
            fragment.binding.lsLoading.visibility = View.GONE
            fragment.binding.wvAccountDetails.visibility = View.VISIBLE
        }
    }

    /**
     * Returning false lets the WebView load every URL itself rather than handing it elsewhere.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        return false
    }
}
