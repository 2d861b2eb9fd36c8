package com.pelrotix.halo.ui.auth.resetpassword

import androidx.navigation.fragment.findNavController

/**
 * Invoking it asks the fragment's NavController to navigate up from the current destination.
 */
class NavigateUpAction(private val fragment: ForgotPasswordFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController()
            .navigateUp()
    }
}
