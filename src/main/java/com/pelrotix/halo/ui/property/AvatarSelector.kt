/*
 * Applies a chosen avatar index to the shared avatar state flow and flags a local avatar change
 * only when the selection actually moves.
 */
package com.pelrotix.halo.ui.property

import com.pelrotix.halo.domain.property.PropertyViewModel
import kotlinx.coroutines.flow.update

class AvatarSelector(private val receiver: PropertyViewModel) : (Int) -> Unit {
    override fun invoke(avatarIndex: Int) {
        receiver.mutableAvatarStateFlow.update { currentState ->
            currentState.takeIf {
                // The same index returns the unchanged state and leaves the flag alone.
                it.selected == avatarIndex
            } ?: currentState.copy(selected = avatarIndex).also {
                receiver.localAvatarAdded = true
            }
        }
    }
}
