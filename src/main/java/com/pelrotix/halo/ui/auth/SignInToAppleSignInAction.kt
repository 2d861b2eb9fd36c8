package com.pelrotix.halo.ui.auth

import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R

/**
 * Apple sign-in action. The destination check stops a repeated tap from navigating again after
 * leaving.
 */
class SignInToAppleSignInAction(
    private val fragment: SignInFragment,
) : () -> Unit {
    override fun invoke() {
        // Navigate only while the sign-in screen is still the current destination
        if ((fragment.findNavController().currentDestination?.id == R.id.signInFragment)) {
            fragment.findNavController().navigate(
                R.id.action_signInFragment_to_signInWithAppleFragment,
            )
        }
    }
}
