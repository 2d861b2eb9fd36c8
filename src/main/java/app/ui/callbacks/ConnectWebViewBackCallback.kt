package app.ui.callbacks

import androidx.activity.OnBackPressedCallback
import com.pelrotix.halo.ui.connect.ConnectWebViewFragment

/** Back walks the router page's history first and leaves the screen when none remains. */
class ConnectWebViewBackCallback(private val fragment: ConnectWebViewFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        val webView = fragment.viewBinding.wvAccountDetails
        if (webView.canGoBack()) webView.goBack() else fragment.activityScope.value.navigateUp()
    }
}
