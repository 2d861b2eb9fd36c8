/*
 * Acts as an AndroidView factory that builds a full-size WebView and starts the Apple
 * authorization page in it. Navigation callbacks go to an AppleSignInWebViewClient built from the
 * same view model, and the loading flag is raised after the load begins.
 */
package app.auth

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import com.pelrotix.halo.domain.auth.SignInWithAppleViewModel

class AppleSignInWebView(val viewModel: SignInWithAppleViewModel) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        val webViewClient = AppleSignInWebViewClient(viewModel)
        return WebView(context).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            it.settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }

            it.webViewClient = webViewClient

            // Requests both a code and an ID token, returned in the URL fragment, with the view
            // model's identityLoginUrl as the redirect target.
            it.loadUrl(Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
                .appendQueryParameter("response_type", "code id_token")
                .appendQueryParameter("client_id", "YOUR_APPLE_SERVICES_ID")
                .appendQueryParameter("redirect_uri", viewModel.identityLoginUrl)
                .appendQueryParameter("response_mode", "fragment")
                .build()
                .toString())

            viewModel.isLoadingState.value = true
        }
    }
}
