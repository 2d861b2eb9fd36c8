package com.pelrotix.halo.ui.property

import com.pelrotix.halo.domain.property.PropertyViewModel
import app.dropdown.PropertyAvatarUi
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer

/**
 * Header content for the create screen's avatar button. It reads the shared state holder, so it
 * shows the avatar current when it composes.
 */
class PropertyCreateHeader(
    private val fragment: PropertyCreateFragment,
    private val state: State<PropertyViewModel.PropertyAvatarState>
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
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
