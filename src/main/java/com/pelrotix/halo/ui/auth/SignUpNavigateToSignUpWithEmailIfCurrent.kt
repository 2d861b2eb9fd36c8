/*
 * Goes from the sign-up options screen to the email sign-up screen, but only while the sign-up
 * screen is the current destination.
 */
package com.pelrotix.halo.ui.auth

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R

class SignUpNavigateToSignUpWithEmailIfCurrent(val fragment: SignUpFragment) : Function0<Unit> {
    override fun invoke(): Unit {
        val navController = NavHostFragment.findNavController(this.fragment)
        val currentDest = navController.currentDestination
        // A null destination means the graph is not yet set, so nothing happens.
        if (currentDest != null) {
            // The check stops a repeated or late call from navigating with an action the current
            // destination does not own, which would throw.
            if (currentDest.id == R.id.signUpFragment) {
                NavHostFragment.findNavController(this.fragment)
                    .navigate(R.id.action_signUpFragment_to_signUpWithEmailFragment, null, null)
            }
        }
        return Unit
    }
}
