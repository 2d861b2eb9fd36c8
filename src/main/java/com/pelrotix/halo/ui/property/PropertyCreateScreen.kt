package com.pelrotix.halo.ui.property

import app.dropdown.PropertyAvatarUi
import androidx.compose.runtime.Composer
import v1.x3_2

/**
 * Create screen avatar button. Tapping it opens the avatar editor; the header draws the current
 * avatar.
 */
class PropertyCreateScreen(
    private val fragment: PropertyCreateFragment
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 11 == 2 && composer.i())
            composer.C()
        else {
            val avatarState = x3_2.a(fragment.getViewModel().avatarStateFlow, composer)
            val actionLambda = NavigateToAvatarEditFromCreate(fragment)
            // Description and random flag come from the same collected state as the header.
            val avatarDescription = avatarState.value.avatarDescription
            val isRandomAvatar = avatarState.value.isRandomAvatar
            // Header is wrapped in a keyed composable lambda
            val headerComposable = c2.b_2.b(composer, 362409945, PropertyCreateHeader(fragment, avatarState))
            val tintColor = PropertyAvatarUi.tintColor
            PropertyAvatarUi.avatarButton(
                null,
                actionLambda,
                avatarDescription,
                isRandomAvatar,
                headerComposable,
                tintColor,
                composer,
                221184,
                1
            )
        }
    }
}
