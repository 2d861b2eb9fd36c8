package com.pelrotix.halo.ui.property

import app.dropdown.avatarButton
import app.dropdown.roundedAvatarShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

/**
 * Settings avatar button. It draws like the create screen but with its own header and
 * navigation action.
 */
class PropertySettingsScreen(
    private val fragment: PropertySettingsFragment
) {
    @Composable
    operator fun invoke() {
        val avatarState = fragment.propertyViewModel.avatarStateFlow.collectAsState()
        avatarButton(
            onEditClick = NavigateToAvatarEditFromSettings(fragment),
            editable = avatarState.value.isEditButtonEnabled,
            loading = avatarState.value.isLoading,
            image = { PropertySettingsHeader(fragment, avatarState)() },
            shape = roundedAvatarShape
        )
    }
}
