/*
 * Navigates from the sign-up screen to the Apple sign-in screen.
 */
package com.pelrotix.halo.ui.auth

import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R

class NavigateToAppleSignIn(private val fragment: SignUpFragment) : () -> Unit {
    override fun invoke() {
        val currentDestination = fragment.findNavController().currentDestination
        // The action is skipped unless sign-up is current, so a quick second tap can't reuse an
        // action the new destination lacks.
        if ((currentDestination?.id == R.id.signUpFragment)) {
            fragment.findNavController().navigate(R.id.action_signUpFragment_to_signInWithAppleFragment)
        }
    }
}
