/*
 * Navigates from the email sign-in screen to the forgot-password screen when called as a
 * no-argument callback.
 */
package com.pelrotix.halo.ui.auth

import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R

class NavigateSignInWithEmailToForgotPassword(val fragment: SignInWithEmailFragment) :
    Function0<Unit> {
    override fun invoke(): Unit {
        // The controller is looked up at call time, so the fragment must already be hosted in a
        // NavHost or this call throws.
        NavHostFragment.findNavController(this.fragment)
            .navigate(R.id.action_signInWithEmailFragment_to_forgotPasswordFragment, null, null)
        return Unit
    }
}
