/*
 * Back-press handler for the web view screen. It steps back through the WebView history while
 * there is any, otherwise it navigates up through the host activity.
 */
package app.callbacks4

import androidx.activity.OnBackPressedCallback
import com.pelrotix.halo.ui.wfr.WFRWebViewFragment

class WebViewBackHandler(private val fragment: WFRWebViewFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        if (fragment.binding.wvAccountDetails.canGoBack()) {
             fragment.binding.wvAccountDetails.goBack()
        } else {
             fragment.hostActivity.value.navigateUp()
        }
    }
}
