package com.pelrotix.halo.ui.property

import controller.NavigationController

/**
 * Each invocation calls navigateUp on the given controller.
 */
class ReferenceInvoker(private val receiver: NavigationController) : () -> Unit {
    override fun invoke() {
        receiver.navigateUp()
    }
}
