package com.pelrotix.halo.ui.auth

import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R

/**
 * Back action. The destination check stops a second navigate call once the sign-in screen has
 * already been left.
 */
class SignInToWelcomeAction(
    private val fragment: SignInFragment,
) : () -> Unit {
    override fun invoke() {
        // Navigate only while the sign-in screen is still the current destination
        if ((fragment.findNavController().currentDestination?.id == R.id.signInFragment)) {
            fragment.findNavController().navigate(
                R.id.action_signInFragment_to_welcomeFragment,
            )
        }
    }
}
