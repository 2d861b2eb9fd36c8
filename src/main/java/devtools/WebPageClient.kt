/*
 * Once the web demo fragment's WebView finishes loading a page, hides the loading indicator and
 * shows the WebView. The framework callback runs first, then the visibility swap.
 */
package devtools

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelrotix.halo.ui.devtools.WebDemoFragment
import logging.Logger2
import kotlin.stackTraceToString

class WebPageClient(private val webFragment: WebDemoFragment) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        try {
            // An IllegalStateException from this block is logged with its stack trace, and the
            // swap is skipped instead of escaping the WebView callback.
            with(webFragment.viewBinding) {
                lsLoading.visibility = View.GONE
                wvWebDemo.visibility = View.VISIBLE
            }
        }
        catch (exception: IllegalStateException) {
            Logger2.error("WebView: ${exception.stackTraceToString()}")
        }
    }

}
