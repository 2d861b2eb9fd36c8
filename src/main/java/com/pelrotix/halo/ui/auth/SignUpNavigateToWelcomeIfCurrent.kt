/*
 * Goes from the sign-up options screen to the welcome screen, but only while the sign-up screen is
 * the current destination.
 */
package com.pelrotix.halo.ui.auth

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R

class SignUpNavigateToWelcomeIfCurrent(val fragment: SignUpFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        val navController = NavHostFragment.findNavController(this.fragment)
        val currentDest = navController.currentDestination
        // A null current destination means the graph is not yet set, so nothing happens.
        if (currentDest != null) {
            // The check skips the call after the screen has already changed, because that action
            // would otherwise throw.
            if (currentDest.id == R.id.signUpFragment) {
                NavHostFragment.findNavController(this.fragment)
                    .navigate(R.id.action_signUpFragment_to_welcomeFragment, null, null)
            }
        }
        return Unit
    }
}
