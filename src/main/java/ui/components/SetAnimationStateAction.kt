/*
 * When invoked, stores the given Density on the state holder, then sets its animation anchors to
 * Closed at closedValue and Open at 0.
 */
package ui.components

import androidx.compose.ui.unit.Density

class SetAnimationStateAction(
    private val state: AnimationStateHolder,
    private val animationSpec: Density,
    private val closedValue: Float
) : () -> Unit {
    override fun invoke() {
        state.density = animationSpec

        AnimationRunner.updateAnchors(
            state.animationState,
            mapOf(
                GeoUtils.Closed to closedValue,
                GeoUtils.Open to 0.0f
            )
        )
    }
}
