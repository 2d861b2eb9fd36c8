package com.pelrotix.halo.ui.property

import androidx.navigation.NavController as NavigationController

/**
 * Each invocation calls navigateUp on the given controller.
 */
class ReferenceInvoker(private val receiver: NavigationController) : () -> Unit {
    override fun invoke() {
        receiver.navigateUp()
    }
}
