// Stand-in for Apple's sign-in page (appleid.apple.com), which no run reaches: a Robolectric WebView shadow (named in
// src/test/resources/robolectric.properties) under which a WebView that loads the page finishes loading it, as the page
// would once shown; what the user then does there comes back as Apple's redirect to the URL that the app named.
package hosts.apple

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class ShadowAppleWebView : ShadowWebView() {
    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        if (Uri.parse(url).host == "appleid.apple.com") Handler(Looper.getMainLooper()).post { webViewClient?.onPageFinished(realView as WebView, url) }
    }
}
