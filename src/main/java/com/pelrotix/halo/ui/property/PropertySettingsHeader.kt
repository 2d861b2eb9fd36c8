package com.pelrotix.halo.ui.property

import com.pelrotix.halo.domain.property.PropertyViewModel
import app.dropdown.PropertyAvatarUi
import v1.f4_2
import v1.l_2

/**
 * Settings header; the same avatar rendering as on the create screen.
 */
class PropertySettingsHeader(
    private val fragment: PropertySettingsFragment,
    private val state: f4_2<PropertyViewModel.PropertyAvatarState>
): Function2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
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
