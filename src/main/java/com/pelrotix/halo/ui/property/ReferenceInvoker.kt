/*
 * A function object that navigates up one destination on the given controller.
 */
package com.pelrotix.halo.ui.property

import androidx.navigation.NavController

class ReferenceInvoker(private val receiver: NavController) : () -> Unit {
    override fun invoke() {
        receiver.navigateUp()
    }
}
