/*
 * Navigates from the welcome screen to the sign-up screen when called as a no-argument callback.
 */
package com.pelrotix.halo.ui.auth

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R

class NavigateWelcomeToSignUp(val fragment: WelcomeFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        // The action id must belong to the current destination, or navigate throws.
        NavHostFragment.findNavController(this.fragment)
            .navigate(R.id.action_welcomeFragment_to_signUpFragment, null, null)
        return Unit
    }
}
