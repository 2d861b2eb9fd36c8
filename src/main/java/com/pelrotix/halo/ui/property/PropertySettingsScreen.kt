package com.pelrotix.halo.ui.property

import app.dropdown.PropertyAvatarUi
import androidx.compose.runtime.Composer
import v1.x3_2

/**
 * Settings avatar button. It uses the same flags as the create screen but a different group key
 * and navigation action.
 */
class PropertySettingsScreen(
    private val fragment: PropertySettingsFragment
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 11 == 2 && composer.i())
            composer.C()
        else {
            val avatarState = x3_2.a(fragment.getPropertyViewModel().avatarStateFlow, composer)
            PropertyAvatarUi.avatarButton(
                null,
                NavigateToAvatarEditFromSettings(fragment),
                avatarState.value.avatarDescription,
                avatarState.value.isRandomAvatar,
                c2.b_2.b(composer, -1379793205, PropertySettingsHeader(fragment, avatarState)),
                PropertyAvatarUi.tintColor,
                composer,
                221184,
                1
            )
        }
    }
}
