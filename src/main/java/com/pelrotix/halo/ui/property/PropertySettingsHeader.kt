package com.pelrotix.halo.ui.property

import com.pelrotix.halo.domain.property.PropertyViewModel
import app.dropdown.PropertyAvatarUi
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer

/**
 * Settings header; the same avatar rendering as on the create screen.
 */
class PropertySettingsHeader(
    private val fragment: PropertySettingsFragment,
    private val state: State<PropertyViewModel.PropertyAvatarState>
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when (changed and 11) == 2 and the composer allows it.
        if (changed and 11 == 2 && composer.i())
            composer.C()
        else {
            val value = state.value
            val imageLoader = fragment.imageLoader
            PropertyAvatarUi.propertyAvatar(value, imageLoader, composer, 72)
        }
    }
}
