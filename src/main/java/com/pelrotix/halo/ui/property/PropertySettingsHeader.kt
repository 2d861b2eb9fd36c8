/*
 * Draws the avatar inside the settings screen's button, reading the shared state's current value
 * and passing it, with the fragment's image loader, to propertyAvatar.
 */
package com.pelrotix.halo.ui.property

import com.pelrotix.halo.domain.property.PropertyViewModel
import app.dropdown.propertyAvatar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class PropertySettingsHeader(
    private val fragment: PropertySettingsFragment,
    private val state: State<PropertyViewModel.PropertyAvatarState>
) {
    @Composable
    operator fun invoke() {
        val value = state.value
        val imageLoader = fragment.imageLoader
        propertyAvatar(value, imageLoader)
    }
}
