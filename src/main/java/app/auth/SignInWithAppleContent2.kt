/*
 * Lays out the Apple sign-in screen. The WebView fills the width inside the given padding, and a
 * pull-refresh indicator at the top mirrors the view model's isLoading flow. The refresh state and
 * the indicator read the same collected value, so they stay in step on each recomposition.
 */
package app.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.pelrotix.halo.domain.auth.SignInWithAppleViewModel

class SignInWithAppleContent2(val viewModel: SignInWithAppleViewModel) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(pv: PaddingValues) {
        // Pulling does nothing; the indicator follows the loading state.
        val refreshState = rememberPullRefreshState(viewModel.isLoading.collectAsState().value, NoOpRefreshAction)
        Box(modifier = Modifier.padding(pv).pullRefresh(refreshState)) {
            // AndroidView calls the factory when it first creates the view, so the WebView and its
            // page load are not rebuilt on each recomposition.
            AndroidView(factory = AppleSignInWebView(viewModel), modifier = Modifier.fillMaxWidth())

            PullRefreshIndicator(
                viewModel.isLoading.collectAsState().value,
                refreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }
}
