/*
 * Renders the welcome screen's sign-in and sign-up buttons, each wired to a navigation callback
 * bound to the fragment.
 */
package com.pelrotix.halo.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import auth.WelcomeButtons

class WelcomeButtonsContent(val fragment: WelcomeFragment) {
    @Composable
    operator fun invoke() {
        // Keying remember on the fragment keeps the same callback instances across recompositions,
        // and new ones are built only when the fragment changes.
        val onSignIn = remember(this.fragment) { NavigateWelcomeToSignIn(this.fragment) }
        val onSignUp = remember(this.fragment) { NavigateWelcomeToSignUp(this.fragment) }
        WelcomeButtons(
            onSignIn,
            onSignUp
        )
    }
}
