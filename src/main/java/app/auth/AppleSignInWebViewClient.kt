/*
 * Controls which URLs the Sign in with Apple WebView may load, and hands the identity login
 * redirect to the view model, which runs appleSignInCoroutine in its own scope. onPageFinished
 * clears the shared loading flag.
 */
package app.auth

import android.webkit.WebResourceRequest
import kotlinx.coroutines.launch
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.auth.appleSignInCoroutine
import com.pelrotix.halo.domain.auth.SignInWithAppleViewModel

class AppleSignInWebViewClient(private val viewModel: SignInWithAppleViewModel) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        // Returning true blocks the load, so only URLs containing PATTERN_APPLE_ID load in the
        // WebView. The identityLoginUrl check comes first, so a URL matching both goes to the
        // coroutine and is not loaded; every other URL is blocked.
        when {
            uri.toString().contains(viewModel.identityLoginUrl, ignoreCase = false) -> {
                timber.log.Timber.d(uri.toString())
                viewModel.viewModelScope.launch { viewModel.appleSignInCoroutine(uri) }
            }
            uri.toString().contains(PATTERN_APPLE_ID, ignoreCase = false) -> {
                return false
            }
        }
        return true
    }

    override fun onPageFinished(view: WebView, url: String?) {
        viewModel.isLoadingState.value = false
        super.onPageFinished(view, url)
    }

    companion object {
        private const val PATTERN_APPLE_ID = "appleid.apple.com"
    }
}
