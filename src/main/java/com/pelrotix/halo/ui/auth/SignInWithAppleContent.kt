/*
 * Composable body of the Apple sign-in screen, handing the fragment's view model and a
 * NavController found from the host ComposeView to SignInWithAppleScreen.
 */
package com.pelrotix.halo.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.auth.SignInWithAppleScreen
import androidx.navigation.Navigation

class SignInWithAppleContent(
    private val fragment: SignInWithAppleFragment,
    private val view: ComposeView,
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        // Navigation.findNavController searches the view and its parents for a NavController and
        // throws IllegalStateException if none is set.
        SignInWithAppleScreen(
            fragment.viewModel,
            Navigation.findNavController(
                view
            )
        )
    }
}
