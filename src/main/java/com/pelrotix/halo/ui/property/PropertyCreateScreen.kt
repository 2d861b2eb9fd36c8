/*
 * Shows the create screen's avatar button, taking its enabled and loading flags from the collected
 * avatar state and opening the avatar editor on click.
 */
package com.pelrotix.halo.ui.property

import app.dropdown.avatarButton
import app.dropdown.roundedAvatarShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class PropertyCreateScreen(
    private val fragment: PropertyCreateFragment
) {
    @Composable
    operator fun invoke() {
        // The State itself, not its value, goes to the header, so the header reads the latest
        // value whenever its image lambda composes.
        val avatarState = fragment.getViewModel().avatarStateFlow.collectAsState()
        val actionLambda = NavigateToAvatarEditFromCreate(fragment)
        // Edit and loading flags come from the same collected state as the header.
        val isEditButtonEnabled = avatarState.value.isEditButtonEnabled
        val isLoading = avatarState.value.isLoading
        avatarButton(
            onEditClick = actionLambda,
            editable = isEditButtonEnabled,
            loading = isLoading,
            image = { PropertyCreateHeader(fragment, avatarState)() },
            shape = roundedAvatarShape
        )
    }
}
