/*
 * Navigates from the email sign-in screen back to the main sign-in screen when called as a
 * no-argument callback.
 */
package com.pelrotix.halo.ui.auth

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R

class NavigateSignInWithEmailToSignIn(val fragment: SignInWithEmailFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        // Navigation uses no arguments and no options, so the action's own graph settings apply.
        NavHostFragment.findNavController(this.fragment)
            .navigate(R.id.action_signInWithEmailFragment_to_signInFragment, null, null)
        return Unit
    }
}
