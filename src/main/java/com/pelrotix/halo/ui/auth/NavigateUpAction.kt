/*
 * Asks the sign-up fragment's NavController to navigate up one level in the back stack.
 */
package com.pelrotix.halo.ui.auth

import androidx.navigation.fragment.findNavController

class NavigateUpAction(
    private val fragment: SignUpWithEmailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
