package com.pelrotix.halo.ui.property

import com.pelrotix.halo.domain.property.PropertyViewModel
import app.dropdown.PropertyAvatarUi
import v1.f4_2
import v1.l_2

/**
 * Header content for the create screen's avatar button. It reads the shared state holder, so it
 * shows the avatar current when it composes.
 */
class PropertyCreateHeader(
    private val fragment: PropertyCreateFragment,
    private val state: f4_2<PropertyViewModel.PropertyAvatarState>
): Function2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        // Same skip rule as the screen: (changed and 11) == 2 plus the composer check.
        if (changed and 11 == 2 && composer.i())
            composer.C()
        else {
            val value = state.value
            val imageLoader = fragment.imageLoader
            PropertyAvatarUi.propertyAvatar(value, imageLoader, composer, 72)
        }
    }
}
