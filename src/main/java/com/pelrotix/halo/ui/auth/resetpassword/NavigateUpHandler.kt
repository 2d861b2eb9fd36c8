package com.pelrotix.halo.ui.auth.resetpassword

import androidx.navigation.fragment.findNavController

/**
 * Does the same as NavigateUpAction: invoking it calls navigateUp on the fragment's NavController.
 */
class NavigateUpHandler(private val fragment: ForgotPasswordFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
