/*
 * Zero-argument callback that pops one level up in the navigation controller owning the given
 * ComposeView.
 */
package com.pelrotix.halo.ui.device.starlink

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.Navigation

class NavigateUpAction(private val view: ComposeView) : () -> Unit {
    override fun invoke() {
        Navigation.findNavController(view).navigateUp()
    }
}
